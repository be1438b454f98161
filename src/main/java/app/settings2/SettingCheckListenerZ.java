/*
 * Switch listener that writes the checked state under the same string-resource key as
 * SettingRowClickListenerZ, with no flag check afterwards.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class SettingCheckListenerZ implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public SettingCheckListenerZ(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The key string is resolved from resources again on each change.
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(2132017582), checked);
    }
}
