package app.settings2;

import android.content.Context;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts backAlwaysSwitch and stores the new value.
 */
public class SettingRowClickListenerF implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerF(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SettingCheckListenerF.
        if (this.activity.checkBox2.isChecked()) {
            PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_display_language_key), false);
            this.activity.checkBox2.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_display_language_key), true);
        this.activity.checkBox2.setChecked(true);
    }
}
