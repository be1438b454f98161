/*
 * Sends each color change from the theme color page's color seek bar to the editor as the top menu
 * color and redraws the preview, unless the bar is flagged as suppressed.
 */
package app.keyboard.colorpicker;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;

import app.customtheme.CustomThemeEditor;

public class TopMenuColorSeekBarListener implements EAppColorSeekBar.OnColorChangeListener {
    public final ThemeColorFragment owner;

    public TopMenuColorSeekBarListener(ThemeColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorChanged(int startColor, int progress, int currentColor) {
        // When suppressed is set, the change is dropped: the editor keeps its old color and no
        // redraw happens.
        if (!owner.colorSeekBar.suppressed) {
            CustomThemeEditor.getInstance().setTopMenuColor(currentColor);
            owner.themeSettings.applyTheme();
        }
    }
}
