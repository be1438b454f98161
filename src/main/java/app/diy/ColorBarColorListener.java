/*
 * Handles a color picked for the color bar. It shows a toast, sets
 * KeyboardImageHelper.imageCallbackSet, stores the color on the shared ColorSettingsAdapter and
 * passes it to the hosting EAppDiyActivity. When EAppDiyActivity.fewerTabs is false, it may also
 * save the color under the popup-text key, the hint key or both, each gated by its own static
 * activity flag, and apply it to the matching text.
 */
package app.diy;

import android.widget.Toast;

import app.app.diy.ColorSettingsAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorBarColorListener implements OnColorPickedListener {
    public final ColorSettingsAdapter host;

    public ColorBarColorListener(ColorSettingsAdapter colorSettingsAdapter) {
        this.host = colorSettingsAdapter;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(this.host.changeColors, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        // selectedColor is set before the apply calls below, which read it back from the host.
        this.host.selectedColor = color;
        ((EAppDiyActivity) this.host.changeColors).selectColor(color);
        if (!EAppDiyActivity.fewerTabs) {
            if (!EAppDiyActivity.isDarkMode) {
                this.host.prefsEditor.putInt("colorBarPopTextPosition", color);
                ((EAppDiyActivity) this.host.changeColors).applyPopupTextColor(this.host.selectedColor);
            }
            if (!EAppDiyActivity.isGifRunning) {
                this.host.prefsEditor.putInt("colorBarHintPosition", color);
                ((EAppDiyActivity) this.host.changeColors).applyPreviewTextColor(this.host.selectedColor);
            }
            // The commit runs even when both flags skip their puts, and it writes synchronously.
            this.host.prefsEditor.commit();
        }
    }
}
