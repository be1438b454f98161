package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Lets the whole row flip vibrate-on-keypress. The pref takes the inverse of toggle1's current
 * state, then toggle1 is set to match. toggle1 must already be assigned.
 */
public class SettingRowClickListener1 implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SettingRowClickListener1(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.checkBox4.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_vibrate_on_keypress), false);
            activity.checkBox4.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_vibrate_on_keypress), true);
            activity.checkBox4.setChecked(true);
        }
    }
}
