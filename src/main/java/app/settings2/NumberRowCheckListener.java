/*
 * Saves every change of the number-row switch straight to preferences through
 * PrefsHelper.putBoolean2, with no other side effect.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to the preference key R.string.setting_number_row_key.
 */
public class NumberRowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public NumberRowCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // NumberRowClickListener writes this same key, so both paths must keep using
        // setting_number_row_key for the stored value to stay consistent.
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_number_row_key), checked);
    }
}
