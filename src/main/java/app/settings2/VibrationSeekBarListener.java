/*
 * Persists the position of vibrationSeekBar through PrefsHelper only when the user lifts their
 * finger from the bar. Intermediate positions are not stored.
 */
package app.settings2;

import android.widget.SeekBar;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Saves vibrationSeekBar as a fraction under key R.string.setting_font_size_key.
 */
public class VibrationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EAppSettingsActivity activity;

    public VibrationSeekBarListener(EAppSettingsActivity activity) {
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
        // The value is read from activity.vibrationSeekBar rather than the seekBar argument;
        // progress 80 is stored as 0.8.
        PrefsHelper.putFloat2(this.activity, this.activity.getResources().getString(R.string.setting_font_size_key), this.activity.vibrationSeekBar.getProgress() / 100.0f);
    }
}
