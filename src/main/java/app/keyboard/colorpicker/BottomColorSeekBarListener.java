/*
 * Sends each color change from the owner's color seek bar to the editor as the top bar color and
 * redraws the host preview, unless the bar is flagged as suppressed.
 */
package app.keyboard.colorpicker;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;

import app.customtheme.CustomThemeEditor;

public class BottomColorSeekBarListener implements EAppColorSeekBar.OnColorChangeListener {
    public final KeyColorFragment owner;

    public BottomColorSeekBarListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int startColor, int progress, int currentColor) {
        // While suppressed is true the callback does nothing, so neither the editor nor the
        // preview changes.
        if (!owner.colorSeekBar.suppressed) {
            CustomThemeEditor.getInstance().setTopBarColor(currentColor);
            owner.host.applyTheme();
        }
    }
}
