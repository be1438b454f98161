/*
 * Serves two pickers. Each constructor sets one of owner or host and leaves the other null, and
 * onColorPicked checks host to choose the path. The owner path marks isGifRunning and recolors the
 * preview text. The host path selects the color and, unless fewerTabs is set, copies it to the
 * popup text and the preview text. It skips the popup text when isDarkMode is set and the preview
 * text when isGifRunning is set, so a color picked elsewhere is not overwritten.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class TextColorPickListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public TextColorPickListener(ColorPickerAdapter colorPickerAdapter) {
        this.owner = colorPickerAdapter;
        this.host = null;
    }

    /**
     * Non-null only when built from a ThemeSettingsAdapter; in that case owner is null.
     */
    public final ThemeSettingsAdapter host;

    public TextColorPickListener(ThemeSettingsAdapter host) {
        this.host = host;
        this.owner = null;
    }


    @Override
    public void onColorPicked(Object pickerView, int color) {
        if (host != null) {
            onHostColorPicked(pickerView, color);
            return;
        }
        Toast.makeText(this.owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.selectedColor = color;
        // Once this is set, later host-path picks stop changing "colorBarHintPosition" and the
        // preview text color.
        EAppDiyActivity.isGifRunning = true;
        ((EAppDiyActivity) this.owner.context).applyPreviewTextColor(this.owner.selectedColor);
    }

    public void onHostColorPicked(Object pickerView, int color) {
        Toast.makeText(host.context, "Color Successfully Set",
                Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        host.selectedColor = color;
        ((EAppDiyActivity) host.context).selectColor(host.selectedColor);
        // When fewerTabs is true, only selectColor runs, and nothing is persisted.
        if (!EAppDiyActivity.fewerTabs) {
            if (!EAppDiyActivity.isDarkMode) {
                host.prefsEditor.putInt("colorBarPopTextPosition", host.selectedColor);
                ((EAppDiyActivity) host.context).applyPopupTextColor(host.selectedColor);
            }
            if (!EAppDiyActivity.isGifRunning) {
                host.prefsEditor.putInt("colorBarHintPosition", host.selectedColor);
                ((EAppDiyActivity) host.context).applyPreviewTextColor(host.selectedColor);
            }
            // Runs even when both inner branches were skipped, committing nothing new in that
            // case.
            host.prefsEditor.commit();
        }
    }
}
