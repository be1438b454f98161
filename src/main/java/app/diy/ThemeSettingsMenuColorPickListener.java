/*
 * Receives a colour from the colour-picker dialog and applies it as the keyboard menu colour. It
 * keeps the value on the ThemeSettingsAdapter, commits "menu_color" with "menu_color_check" set
 * true, then asks EAppDiyActivity to apply it.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ThemeSettingsMenuColorPickListener implements OnColorPickedListener {

    public final ThemeSettingsAdapter host;

    public ThemeSettingsMenuColorPickListener(ThemeSettingsAdapter host) {
        this.host = host;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(host.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        // Kept on the host so the adapter sees the last picked colour.
        host.selectedColor = color;
        host.prefsEditor.putBoolean("menu_color_check", true);
        host.prefsEditor.putInt("menu_color", host.selectedColor);
        host.prefsEditor.commit();
        ((EAppDiyActivity) host.context).setMenuColor(host.selectedColor);
    }
}
