package app.settings2;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to the preference key 2132017590.
 */
public class SettingCheckListenerE implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public SettingCheckListenerE(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        EAppSettingsActivity appSettingsActivtity = this.activity;
        PrefsHelper.putBoolean2((Context) appSettingsActivtity, appSettingsActivtity.getResources().getString(2132017590), checked);
    }
}
