/*
 * Stores the switch's checked state on every change, under a key read from a string resource given
 * by its literal id, the same id VoiceInputRowClickListener writes.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Writes the switch state to the preference key 2132017590.
 */
public class VoiceInputCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EAppSettingsActivity activity;

    public VoiceInputCheckListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The key text is looked up on each change, so both listeners always share it.
        PrefsHelper.putBoolean2(activity, activity.getResources().getString(2132017590), checked);
    }
}
