package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts vibrationCheckBox and stores the new value.
 */
public class VibrationRowClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public VibrationRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // VibrationCheckListener.
        if (this.activity.vibrationCheckBox.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_vibrate_on_key), false);
            this.activity.vibrationCheckBox.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_vibrate_on_key), true);
        this.activity.vibrationCheckBox.setChecked(true);
    }
}
