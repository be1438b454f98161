package app.settings2;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to the preference key 2132017571.
 */
public class SettingCheckListenerB implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public SettingCheckListenerB(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        EAppSettingsActivity appSettingsActivtity = this.activity;
        PrefsHelper.putBoolean2((Context) appSettingsActivtity, appSettingsActivtity.getResources().getString(R.string.setting_number_row_key), checked);
    }
}
