/*
 * Row tap handler that shares its preference key with SettingCheckListenerC.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts checkBox14 and stores the new value.
 */
public class SettingRowClickListenerC implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerC(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preference is written before setChecked; if SettingCheckListenerC is registered on
        // checkBox14, setChecked fires it and the same value is written again.
        if (this.activity.checkBox14.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017585), false);
            this.activity.checkBox14.setChecked(false);
            // The early return stops the unchecked branch from falling through and checking the
            // box again.
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017585), true);
        this.activity.checkBox14.setChecked(true);
    }
}
