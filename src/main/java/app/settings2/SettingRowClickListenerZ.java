/*
 * Row tap handler that shares its preference key with SettingCheckListenerZ.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts checkBox11 and stores the new value.
 */
public class SettingRowClickListenerZ implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerZ(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preference is written before setChecked; if SettingCheckListenerZ is registered on
        // checkBox11, setChecked fires it and the same value is written a second time.
        if (this.activity.checkBox11.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017582), false);
            this.activity.checkBox11.setChecked(false);
            // Without this return the code would fall through and set the box back to checked.
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017582), true);
        this.activity.checkBox11.setChecked(true);
    }
}
