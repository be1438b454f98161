/*
 * Builds a ColorPickerDialog preset to the given color, with the alpha control shown or hidden as
 * requested.
 */
package app.diy;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public final class ColorPickerDialogFactory {
    public static ColorPickerDialog newColorPickerDialog(int previouslySelectedColor, boolean showAlphaControl) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(previouslySelectedColor);
        colorPickerDialog.withAlphaEnabled(showAlphaControl);
        return colorPickerDialog;
    }
}
