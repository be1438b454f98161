/*
 * Saves a color picked for the menu. It shows a toast, sets KeyboardImageHelper.imageCallbackSet
 * and keeps the color on the ColorSettingsAdapter. It stores the color under menu_color with
 * menu_color_check set to true, commits, then applies the color through the hosting
 * EAppDiyActivity's setMenuColor.
 */
package app.diy;

import android.widget.Toast;

import app.app.diy.ColorSettingsAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class MenuColorListener implements OnColorPickedListener {
    public final ColorSettingsAdapter host;

    public MenuColorListener(ColorSettingsAdapter colorSettingsAdapter) {
        this.host = colorSettingsAdapter;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(this.host.changeColors, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.host.selectedColor = color;
        this.host.prefsEditor.putBoolean("menu_color_check", true);
        this.host.prefsEditor.putInt("menu_color", color);
        this.host.prefsEditor.commit();
        // The cast needs changeColors to be an EAppDiyActivity; any other context throws
        // ClassCastException.
        EAppDiyActivity eAppDiyActivity = (EAppDiyActivity) this.host.changeColors;
        eAppDiyActivity.setMenuColor(this.host.selectedColor);
    }
}
