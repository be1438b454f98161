/*
 * Handles a picked color by showing a toast, setting KeyboardImageHelper.imageCallbackSet and
 * keeping the color on the ColorSettingsAdapter. It then stores gif_select as false and passes the
 * color to the static EAppDiyActivity.applyPreviewColor.
 */
package app.diy;

import android.widget.Toast;

import app.app.diy.ColorSettingsAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class GifSelectColorListener implements OnColorPickedListener {
    public final ColorSettingsAdapter host;

    public GifSelectColorListener(ColorSettingsAdapter colorSettingsAdapter) {
        this.host = colorSettingsAdapter;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(this.host.changeColors, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.host.selectedColor = color;
        this.host.prefsEditor.putBoolean("gif_select", false);
        // The commit comes before the preview call, so gif_select is already stored as false when
        // applyPreviewColor runs.
        this.host.prefsEditor.commit();
        EAppDiyActivity.applyPreviewColor(this.host.selectedColor);
    }
}
