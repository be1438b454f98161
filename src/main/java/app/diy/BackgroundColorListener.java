/*
 * Reacts to a colour chosen in the picker dialog. It confirms with a toast, stores the colour on
 * the host adapter, raises the shared flags KeyboardImageHelper.imageCallbackSet and
 * EAppDiyActivity.isGifRunning, and passes the colour to the activity's applyPreviewTextColor. The
 * host's changeColors must be that activity.
 */
package app.diy;

import android.widget.Toast;

import app.app.diy.ColorSettingsAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class BackgroundColorListener implements OnColorPickedListener {

    public final ColorSettingsAdapter host;

    public BackgroundColorListener(ColorSettingsAdapter diyHost) {
        this.host = diyHost;
    }

    @Override
    public void onColorPicked(Object v, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) v;
        Toast.makeText(this.host.changeColors, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.host.selectedColor = color;
        EAppDiyActivity.isGifRunning = true;
        ((EAppDiyActivity) this.host.changeColors).applyPreviewTextColor(color);
    }
}
