/*
 * Click handler on the main screen that starts the fancy-font download activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fancyfontapp.EAppFancyFontDownloadActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class FancyFontClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public FancyFontClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppFancyFontDownloadActivity.class);
            // Sent as false from the main screen. This key is spelled "isFromKeyboard", while the
            // fonts, language, settings and translator listeners send "ifFromKbd".
            intent.putExtra("isFromKeyboard", false);
            activity.startActivity(intent);
        }
    }
