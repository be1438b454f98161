package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Lets the whole row flip vertical emoji swipe. The pref takes the inverse of toggle5's current
 * state, then toggle5 is set to match. toggle5 must already be assigned.
 */
public class SettingRowClickListener5 implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SettingRowClickListener5(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.checkBox8.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_emoji_swipe_vertical), false);
            activity.checkBox8.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(com.ixlefen.keyboard.cuteemojikeyboard.R.string.setting_emoji_swipe_vertical), true);
            activity.checkBox8.setChecked(true);
        }
    }
}
