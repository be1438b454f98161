/*
 * Click handler that starts the online emoji activity from the main activity with no extras. The
 * stickers and GIF-stickers listeners, by contrast, pass a "from" value of "main".
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppEmojiOnlineActivity;

/** Opens the online emoji screen. */
public class EmojiOnlineClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public EmojiOnlineClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, EAppEmojiOnlineActivity.class));
        }
    }
