/*
 * Handles a color chosen in the menu picker. It confirms with a toast, stores the color on the
 * adapter, persists "menu_color_check" = true together with "menu_color", and then asks the
 * hosting activity to recolor the menu.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class MenuColorPickListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public MenuColorPickListener(ColorPickerAdapter colorPickerAdapter) {
        this.owner = colorPickerAdapter;
    }


    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        owner.selectedColor = color;
        owner.prefsEditor.putBoolean("menu_color_check", true);
        owner.prefsEditor.putInt("menu_color", owner.selectedColor);
        // Both keys are committed together before setMenuColor, so a reader that sees the check
        // flag also finds the color.
        owner.prefsEditor.commit();
        ((EAppDiyActivity) owner.context).setMenuColor(owner.selectedColor);
    }
}
