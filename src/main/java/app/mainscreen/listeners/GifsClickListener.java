/*
 * Click handler on the main screen that starts the GIF activity. Unlike most sibling listeners, it
 * adds no extras to the intent.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class GifsClickListener implements View.OnClickListener {
        public final EAppMainActivity activity;

        public GifsClickListener(EAppMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EAppGifsActivity.class);
            activity.startActivity(intent);
        }
    }
