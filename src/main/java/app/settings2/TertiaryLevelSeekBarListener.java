/*
 * Persists the position of tertiaryLevelSeekBar when a touch on the bar ends. The start and
 * progress callbacks do nothing, so dragging writes nothing.
 */
package app.settings2;

import android.widget.SeekBar;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Saves tertiaryLevelSeekBar as a fraction under key R.string.setting_keyboard_spacing_key.
 */
public class TertiaryLevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EAppSettingsActivity activity;

    public TertiaryLevelSeekBarListener(EAppSettingsActivity activity) {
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
        // The value is read from activity.tertiaryLevelSeekBar, not from the seekBar argument;
        // progress 25 is stored as 0.25 and progress 100 as 1.0.
        PrefsHelper.putFloat2(this.activity, this.activity.getResources().getString(R.string.setting_keyboard_spacing_key), this.activity.tertiaryLevelSeekBar.getProgress() / 100.0f);
    }
}
