package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Applies the picked color to the preview text and writes no preference.
 */
public class TextColorPickListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public TextColorPickListener(ColorPickerAdapter colorPickerAdapter) {
        this.owner = colorPickerAdapter;
    }


    @Override
    public void onColorPicked(Object obj, int i) {
        Toast.makeText(this.owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.selectedColor = i;
        // This static flag is set before the color is applied. The owner's context must be an
        // EAppDiyActivity for the cast.
        EAppDiyActivity.isGifRunning = true;
        ((EAppDiyActivity) this.owner.context).applyPreviewTextColor(this.owner.selectedColor);
    }
}
