/*
 * Click handler on the main screen that starts the wallpaper activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;

public class WallpaperClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public WallpaperClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppWallpaperActivity.class);
            // Sent as false. This key is spelled "isfromkeyboard", unlike the "isFromKeyboard" and
            // "ifFromKbd" keys the other listeners use.
            intent.putExtra("isfromkeyboard", false);
            activity.startActivity(intent);
        }
    }
