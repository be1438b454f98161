/*
 * Receives the color chosen in the top menu dialog. It confirms with a toast, stores the color
 * through the editor's setTopMenuColor and redraws the owner's theme settings fragment.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.customtheme.CustomThemeEditor;

public class TopMenuColorPickedListener implements OnColorPickedListener {
    public final ThemeColorFragment owner;

    public TopMenuColorPickedListener(ThemeColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerDialog, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) pickerDialog;
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        CustomThemeEditor.getInstance().setTopMenuColor(color);
        // Runs after the editor update so the redraw shows the new top menu color.
        owner.themeSettings.applyTheme();
    }
}
