package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Lets the whole row flip auto-capitalization. The pref takes the inverse of toggle2's current
 * state, then toggle2 is set to match. toggle2 must already be assigned.
 */
public class SettingRowClickListener2 implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SettingRowClickListener2(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.checkBox5.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_auto_capitalization), false);
            activity.checkBox5.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_auto_capitalization), true);
            activity.checkBox5.setChecked(true);
        }
    }
}
