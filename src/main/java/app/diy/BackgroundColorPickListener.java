/*
 * Handles a color chosen in the background picker. It confirms with a toast, stores the color on
 * the shared ColorPickerAdapter and raises the static imageCallbackSet flag. It then passes the
 * color to the hosting activity's popup text color, so the adapter's context must be an
 * EAppDiyActivity or the cast throws.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class BackgroundColorPickListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public BackgroundColorPickListener(ColorPickerAdapter colorPickerAdapter) {
        this.owner = colorPickerAdapter;
    }


    @Override
    public void onColorPicked(Object pickerView, int color) {

        Toast.makeText(this.owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.selectedColor = color;
        // Once isDarkMode is true, TextColorPickListener's ThemeSettingsAdapter path stops writing
        // "colorBarPopTextPosition" and no longer overrides the popup text color chosen here.
        EAppDiyActivity.isDarkMode = true;
        ((EAppDiyActivity) this.owner.context).applyPopupTextColor(this.owner.selectedColor);
    }
}
