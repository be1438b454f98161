/*
 * Click handler on the main screen that starts the language activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp.EAppLanguageActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class LanguageClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public LanguageClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppLanguageActivity.class);
            // False here, the same "ifFromKbd" value the fonts, settings and translator listeners
            // send.
            intent.putExtra("ifFromKbd", false);
            activity.startActivity(intent);
        }
    }
