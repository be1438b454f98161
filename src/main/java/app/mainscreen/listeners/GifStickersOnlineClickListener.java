/*
 * Click handler on the main screen that starts the online GIF-stickers activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppGifStickersOnlineActivity;

public class GifStickersOnlineClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public GifStickersOnlineClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppGifStickersOnlineActivity.class);
            // The "from" tag is "main", matching what the stickers and FenmeNex listeners send
            // from the same screen.
            intent.putExtra("from", "main");
            activity.startActivity(intent);
        }
    }
