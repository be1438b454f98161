package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts soundCheckBox and stores the new value.
 */
public class SoundRowClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SoundRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SoundCheckListener.
        if (this.activity.soundCheckBox.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_display_language_key), false);
            this.activity.soundCheckBox.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_display_language_key), true);
        this.activity.soundCheckBox.setChecked(true);
    }
}
