/*
 * Click listener that opens EAppAddCustomArtEmotiActivity from the static app context with two
 * string extras, from_custom set to art and mode set to click.
 */
package app.keyboard.panel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppAddCustomArtEmotiActivity;

public class OpenCustomArtClickListener implements View.OnClickListener {


    public OpenCustomArtClickListener(EMyAppInputView inputView) {}

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(EMyAppInputView.appContext, EAppAddCustomArtEmotiActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, so the task the activity starts in
        // is cleared first; the next line adds nothing new.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_custom", "art");
        intent.putExtra("mode", "click");
        EMyAppInputView.appContext.startActivity(intent);
    }

}
