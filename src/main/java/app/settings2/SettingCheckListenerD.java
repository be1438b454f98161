package app.settings2;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to key R.string.setting_vibrate_on_key, which is shared with SettingRowClickListenerD.
 */
public class SettingCheckListenerD implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public SettingCheckListenerD(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        EAppSettingsActivity appSettingsActivtity = this.activity;
        PrefsHelper.putBoolean2((Context) appSettingsActivtity, appSettingsActivtity.getResources().getString(R.string.setting_vibrate_on_key), checked);
        // Runs after the value is saved. showFullAd is called only when isSettingClickFullAds is
        // true, and that flag defaults to false.
        if(this.activity.prefs.getBoolean("isSettingClickFullAds", false))
            this.activity.showBackFullAd();
    }
}
