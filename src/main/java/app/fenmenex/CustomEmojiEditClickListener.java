/*
 * Opens the custom-emoticon editor for one row of a RecentEmojiAdapter. It uses the adapter's
 * context and the row index that was captured when the listener was made at bind time.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppAddCustomArtEmotiActivity;

public class CustomEmojiEditClickListener implements View.OnClickListener {
    public final RecentEmojiAdapter adapter;
    public final int position;

    public CustomEmojiEditClickListener(RecentEmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EAppAddCustomArtEmotiActivity.class);
        // The adapter's context need not be an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from any other context; CLEAR_TASK also
        // clears that task before the editor starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_custom", "emoti");
        intent.putExtra("mode", "edit");
        intent.putExtra("editpos", this.position);
        adapter.context.startActivity(intent);

    }


}
