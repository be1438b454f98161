package app.settings2;

import android.content.Context;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts symbolsAlwaysSwitch and stores the new value.
 */
public class SettingRowClickListenerD implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerD(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SettingCheckListenerD.
        if (this.activity.checkBox1.isChecked()) {
            PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_vibrate_on_key), false);
            this.activity.checkBox1.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_vibrate_on_key), true);
        this.activity.checkBox1.setChecked(true);
    }
}
