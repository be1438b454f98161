/*
 * Click handler on the main screen that starts the fonts activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class FontsClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public FontsClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppFontsActivity.class);
            // False here. The language, settings and translator listeners send the same key with
            // the same value.
            intent.putExtra("ifFromKbd", false);
            activity.startActivity(intent);
        }
    }
