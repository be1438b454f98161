package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.customtheme.CustomThemeEditor;
import app.progress.ProgressStore;

/**
 * Keeps the keyboard height in step with the size seek bar in ShaderSettingsFragment.
 */
public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ShaderSettingsFragment owner;

    public SizeSeekBarListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so every change, including one made from code, stores progress,
        // sets keyboardHeight and reapplies the theme.
        owner.sizeTitle.setText(Integer.toString(progress));
        ProgressStore.save(progress);
        CustomThemeEditor.getInstance().state.keyboardHeight = progress;
        owner.keyboard.applyTheme();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
