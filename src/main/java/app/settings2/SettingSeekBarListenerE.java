package app.settings2;

import android.content.Context;
import android.widget.SeekBar;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Saves keysEffectSeekBar as a fraction under key 2132017580.
 */
public class SettingSeekBarListenerE implements SeekBar.OnSeekBarChangeListener {
    public final EAppSettingsActivity activity;

    public SettingSeekBarListenerE(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saved only when the drag ends, not on every progress change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Divided by 100, so progress 100 is stored as 1.0f.
        PrefsHelper.putFloat2((Context) this.activity, this.activity.getResources().getString(R.string.setting_keyboard_scale_key), ((float) this.activity.seekBar2.getProgress()) / 100.0f);
    }
}
