/*
 * Opens EAppAddCustomArtEmotiActivity to edit one custom art entry of an EmojiListAdapter.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppAddCustomArtEmotiActivity;

public class EditCustomArtClickListener implements View.OnClickListener {

    public final EmojiListAdapter owner;
    public final int position;

    public EditCustomArtClickListener(EmojiListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, EAppAddCustomArtEmotiActivity.class);
        // The adapter's context need not be an activity, and starting an activity from a
        // non-activity context requires NEW_TASK. CLEAR_TASK also clears the existing task, so the
        // editor starts as its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_custom", "art");
        intent.putExtra("mode", "edit");
        // The editor gets the row index as "editpos", with "from_custom" set to "art" and "mode"
        // set to "edit".
        intent.putExtra("editpos", this.position);
        this.owner.context.startActivity(intent);
    }
}
