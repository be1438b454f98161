/*
 * Hands each checked-state change of a CompoundButton to PrefsHelper.putBoolean2, keyed by the
 * text of the setting_style_preference string resource.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class StylePreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EAppSettingsActivity activity;

    public StylePreferenceCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The key is read from resources on every change and b goes through unchanged, so the off
        // state is written as false.
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_style_preference),b);
    }
}
