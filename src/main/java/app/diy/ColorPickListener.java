/*
 * Takes a color from the color picker dialog, stores it on the owning ThemeSettingsAdapter, sets
 * the shared callback and dark-mode flags, and applies it as the popup text color.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickListener implements OnColorPickedListener {
    public final ThemeSettingsAdapter owner;

    @Override
    public void onColorPicked(Object pickerView, int color) {
        // The adapter's context is cast to EAppDiyActivity below, so it must be that activity.
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        owner.selectedColor = color;
        EAppDiyActivity.isDarkMode = true;
        ((EAppDiyActivity) owner.context).applyPopupTextColor(color);
    }

    public ColorPickListener(ThemeSettingsAdapter adapter) {
        owner = adapter;
    }
}
