/*
 * Applies seek bar progress as the LED effect speed. Every change is handled, since fromUser is
 * never checked. The value is written to KeyboardThemeFragment.keyTextSize and to the editor
 * state, shown in the owner's speed title, and followed by owner.updateKeyboardView.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;

public class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final ShaderSettingsFragment owner;

    public ProgressListener(ShaderSettingsFragment owner) {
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
        KeyboardThemeFragment.keyTextSize = progress;
        CustomThemeEditor.getInstance().state.ledEffectSpeed = progress;
        owner.speedTitle.setText(progress+"");
        owner.updateKeyboardView();
    }
}
