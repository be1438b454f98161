package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Lets the whole row flip all-caps. The pref takes the inverse of toggle3's current state, then
 * toggle3 is set to match. toggle3 must already be assigned.
 */
public class SettingRowClickListener3 implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SettingRowClickListener3(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.checkBox6.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_all_caps), false);
            activity.checkBox6.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_all_caps), true);
            activity.checkBox6.setChecked(true);
        }
    }
}
