/*
 * Applies seek bar progress as the LED effect colour range, in the same way as ProgressListener.
 * Every change, from the user or not, goes to KeyboardThemeFragment.hintTextSize and to the editor
 * state. It is then shown as text in the owner's colour range title before
 * owner.updateKeyboardView runs.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;

public class SecondSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShaderSettingsFragment owner;

    public SecondSeekListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KeyboardThemeFragment.hintTextSize = progress;
        CustomThemeEditor.getInstance().state.ledEffectColorRange = progress;
        owner.colorRangeTitle.setText(progress+"");
        owner.updateKeyboardView();
    }
}
