/*
 * Mirrors the transparency seek bar's value into three places: the owner's title text, the
 * ProgressStore level and the editor's top transparency. It then redraws the theme preview.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.customtheme.CustomThemeEditor;
import app.progress.ProgressStore;

public class BottomSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ThemeColorFragment owner;

    public BottomSizeSeekBarListener(ThemeColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.titleView.setText(Integer.toString(progress));
        ProgressStore.setLevel(progress);
        CustomThemeEditor.getInstance().state.topTransparency = progress;
        owner.themeSettings.applyTheme();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
