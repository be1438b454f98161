/*
 * Shader settings version of the transparency seek bar listener. It shows the value in the owner's
 * title, stores it in ProgressStore and as the editor's top transparency, then redraws the
 * keyboard theme fragment.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.customtheme.CustomThemeEditor;
import app.progress.ProgressStore;

public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ShaderSettingsFragment owner;

    public SizeSeekBarListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.transparencyTitle.setText(Integer.toString(progress));
        ProgressStore.setLevel(progress);
        CustomThemeEditor.getInstance().state.topTransparency = progress;
        owner.keyboardThemeFragment.applyTheme();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
