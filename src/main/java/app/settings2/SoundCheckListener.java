/*
 * Persists a switch toggle through PrefsHelper, then may call the activity's showBackFullAd
 * depending on a stored flag.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to key R.string.setting_display_language_key, which is shared with SoundRowClickListener.
 */
public class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public SoundCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_display_language_key), checked);
        // isSettingClickFullAds is read from activity.prefs with a default of false; only when it
        // is true does each toggle, on or off, also call showBackFullAd.
        if(this.activity.prefs.getBoolean("isSettingClickFullAds", false))
            this.activity.showBackFullAd();
    }
}
