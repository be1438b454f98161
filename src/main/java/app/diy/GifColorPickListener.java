/*
 * Handles a color chosen in the GIF picker. It confirms with a toast, raises imageCallbackSet,
 * stores the color on the adapter and commits "gif_select" as false. It then applies the color
 * through the static EAppDiyActivity.applyPreviewColor, so no cast of the context is needed.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class GifColorPickListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public GifColorPickListener(ColorPickerAdapter colorPickerAdapter) {
        this.owner = colorPickerAdapter;
    }


    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(this.owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.selectedColor = color;
        this.owner.prefsEditor.putBoolean("gif_select", false);
        // commit writes synchronously, so "gif_select" is false before the preview is recoloured.
        this.owner.prefsEditor.commit();
        EAppDiyActivity.applyPreviewColor(this.owner.selectedColor);
    }
}
