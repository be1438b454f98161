package app.diy;

import android.widget.Toast;

import app.app.diy.ColorSettingsAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class TextColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter host;

    public TextColorListener(ColorSettingsAdapter diyHost) {
        this.host = diyHost;
    }

    /**
     * v must be a ColorPickerDialog or the cast throws. The colour is stored on the host and
     * isDarkMode is set before the popup text is recoloured.
     */
    @Override
    public void onColorPicked(Object v, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) v;
        Toast.makeText(this.host.changeColors, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.host.selectedColor = color;
        EAppDiyActivity.isDarkMode = true;
        ((EAppDiyActivity) this.host.changeColors).applyPopupTextColor(color);
    }
}
