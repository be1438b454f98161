/*
 * Writes the setting_emoji_swipe_vertical switch state through PrefsHelper.putBoolean2 on each
 * change, then may call the activity's showBackFullAd.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class EmojiSwipeVerticalCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EAppSettingsActivity activity;

    public EmojiSwipeVerticalCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_emoji_swipe_vertical),b);
        // Runs only when activity.prefs holds isSettingClickFullAds as true, with a missing key
        // read as false, and only after the new value is written.
        if(activity.prefs.getBoolean("isSettingClickFullAds",false)){
            activity.showBackFullAd();
        }
    }
}
