/*
 * Persists the position of secondaryLevelSeekBar only when a touch on the bar ends. Intermediate
 * drag positions are never written.
 */
package app.settings2;

import android.widget.SeekBar;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Saves secondaryLevelSeekBar as a fraction under key R.string.setting_keyboard_height_key.
 */
public class SecondaryLevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EAppSettingsActivity activity;

    public SecondaryLevelSeekBarListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read from activity.secondaryLevelSeekBar, not from the seekBar argument;
        // progress 40 is stored as 0.4 and progress 100 as 1.0.
        PrefsHelper.putFloat2(this.activity, this.activity.getResources().getString(R.string.setting_keyboard_height_key), this.activity.secondaryLevelSeekBar.getProgress() / 100.0f);
    }
}
