/*
 * Handles a color chosen in the picker dialog: it shows a confirmation toast, stores the color on
 * the owning ColorPickerAdapter and forwards it to the hosting EAppDiyActivity, so the adapter's
 * Context must be that activity.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickedListener implements OnColorPickedListener {
    public final ColorPickerAdapter owner;

    public ColorPickedListener(ColorPickerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onColorPicked(Object pickerView, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) pickerView;
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        owner.selectedColor = color;
        ((EAppDiyActivity) owner.context).selectColor(color);
        // With the full tab set, the color also goes to popup text unless dark mode is on, and to
        // hint text unless a GIF is running; both writes share one commit.
        if (!EAppDiyActivity.fewerTabs) {
            if (!EAppDiyActivity.isDarkMode) {
                owner.prefsEditor.putInt("colorBarPopTextPosition", color);
                ((EAppDiyActivity) owner.context).applyPopupTextColor(owner.selectedColor);
            }
            if (!EAppDiyActivity.isGifRunning) {
                owner.prefsEditor.putInt("colorBarHintPosition", color);
                ((EAppDiyActivity) owner.context).applyPreviewTextColor(owner.selectedColor);
            }
            owner.prefsEditor.commit();
        }
    }

}
