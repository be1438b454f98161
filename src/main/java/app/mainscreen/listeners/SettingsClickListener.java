/*
 * Click handler on the main screen that starts the settings activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final EAppMainActivity activity;

    public SettingsClickListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(new Intent(activity, EAppSettingsActivity.class));
        // False here, the same "ifFromKbd" value the fonts, language and translator listeners
        // send.
        intent.putExtra("ifFromKbd", false);
        activity.startActivity(intent);
    }
}
