/*
 * Receives the color chosen in the top color dialog. It confirms with a toast, stores the color as
 * the editor's top bar color and redraws the host preview.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.customtheme.CustomThemeEditor;

public class PopupColorPickListener implements OnColorPickedListener{
    public final KeyColorFragment owner;

    public PopupColorPickListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerDialog, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) pickerDialog;
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        CustomThemeEditor.getInstance().setTopBarColor(color);
        // The redraw comes after the editor update so the new color is visible.
        owner.host.applyTheme();
    }
}
