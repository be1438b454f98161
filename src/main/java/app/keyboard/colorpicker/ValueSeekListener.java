/*
 * Handles the opacity seek bar of ShaderSettingsFragment. Every progress change, whether from the
 * user or from setProgress, is stored as KeyboardThemeFragment.cornerRadius and as the editor's
 * ledEffectAngle. It is also shown in the title and pushed to the keyboard.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;

public class ValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ShaderSettingsFragment fragment;

    /**
     * Only value changes matter; touch start and stop do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // updateKeyboardView passes cornerRadius to the keyboard in the angle position, so a
        // progress of 45 yields an angle of 45.
        KeyboardThemeFragment.cornerRadius = progress;
        CustomThemeEditor.getInstance().state.ledEffectAngle = progress;
        ValueSeekListener.this.fragment.opacityTitle.setText(progress + "");
        ValueSeekListener.this.fragment.updateKeyboardView();
    }

    public ValueSeekListener(ShaderSettingsFragment shaderSettingsFragment) {
        this.fragment = shaderSettingsFragment;
    }

}
