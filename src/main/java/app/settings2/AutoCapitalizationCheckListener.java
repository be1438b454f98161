/*
 * Hands every checked-state change of a CompoundButton to PrefsHelper.putBoolean2, using the
 * setting_auto_capitalization string resource as the key.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class AutoCapitalizationCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EAppSettingsActivity activity;

    public AutoCapitalizationCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The key text is looked up on each call, and the raw b value goes through as is, so both
        // on and off are written.
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_auto_capitalization),b);
    }
}
