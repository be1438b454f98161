/*
 * Turns one color picked in the dialog into a full key color set for the custom theme. It derives
 * lighter and darker shades, clears any preset selection in the owner's grid and in the editor,
 * writes key, label and background colors into the editor's state, then asks the host to redraw.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.items.SingleValueItem;
import app.items.SixFieldItem;
import app.util2.AppUtils;

public class BottomColorPickedListener implements OnColorPickedListener{
    public final KeyColorFragment owner;

    public BottomColorPickedListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object pickerDialog, int color) {
        ColorPickerDialog colorPickerDialog = (ColorPickerDialog) pickerDialog;
        Toast.makeText(owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        int light = AppUtils.lightenColor(color, 0.8f);
        int dark = AppUtils.darkenColor(color, 0.8f);
        // fontSize holds the current key accent color, not a size. It is reused below as the
        // function key label color.
        int fontSize = CustomThemeEditor.getInstance().state.getKeyAccentColor();
        // Made with the same calls and factor as dark and light above.
        int secondDark = AppUtils.darkenColor(color, 0.8f);
        int secondLight = AppUtils.lightenColor(color, 0.8f);
        KeyboardThemeFragment.keyRowSpacing = -1;
        KeyboardThemeFragment.keyWidth = -1;
        // -1 matches no adapter position, so after the refresh no grid item shows as selected.
        owner.adapter.selectedPosition = -1;
        owner.adapter.notifyDataSetChanged();
        CustomThemeEditor editor = CustomThemeEditor.getInstance();
        editor.keyColorIndex = -1;
        editor.state.keyColors = new SixFieldItem(color, light, dark, fontSize, secondDark, secondLight);
        editor.funcKeyLabelColorIndex = -1;
        editor.state.funcKeyLabelColor = new SingleValueItem(fontSize);
        editor.state.background.color = dark;
        // Runs last so the redraw sees every state field written above.
        owner.host.applyTheme();

    }
}
