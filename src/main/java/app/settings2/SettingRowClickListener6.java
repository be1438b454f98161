package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Lets the whole row flip the style preference. The pref takes the inverse of toggle6's current
 * state, then toggle6 is set to match. toggle6 must already be assigned.
 */
public class SettingRowClickListener6 implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SettingRowClickListener6(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.checkBox9.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_style_preference), false);
            activity.checkBox9.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_style_preference), true);
            activity.checkBox9.setChecked(true);
        }
    }
}
