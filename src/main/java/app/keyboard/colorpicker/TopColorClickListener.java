/*
 * Opens a color picker dialog for the top bar color when its view is clicked. Each click builds a
 * new dialog with a fixed starting color, alpha turned off and a list of preset swatches taken
 * from the owner's context. It hands the result to PopupColorPickListener, which saves the color
 * in the editor and redraws.
 */
package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import androidx.core.content.ContextCompat;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class TopColorClickListener implements View.OnClickListener {
    public final KeyColorFragment owner;

    public TopColorClickListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, so no picker state carries over between openings.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        // The dialog always opens on this fixed color, not on the top bar color already saved in
        // the editor.
        colorPickerDialog.withColor(0xFF00FF00);
        // With alpha disabled the user cannot adjust transparency in the dialog.
        colorPickerDialog.withAlphaEnabled(false);
        // Fifty swatches, shown in the order listed. Each one is looked up again on every click
        // through ContextCompat.getColor with owner.context. A context that is null or no longer
        // valid makes the lookup fail before the dialog appears.
        colorPickerDialog.withPresets(new int[]{
                ContextCompat.getColor(owner.context, 2131099756),
                ContextCompat.getColor(owner.context, 2131099767),
                ContextCompat.getColor(owner.context, 2131099778),
                ContextCompat.getColor(owner.context, 2131099789),
                ContextCompat.getColor(owner.context, 2131099800),
                ContextCompat.getColor(owner.context, 2131099802),
                ContextCompat.getColor(owner.context, 2131099803),
                ContextCompat.getColor(owner.context, 2131099804),
                ContextCompat.getColor(owner.context, 2131099805),
                ContextCompat.getColor(owner.context, 2131099757),
                ContextCompat.getColor(owner.context, 2131099758),
                ContextCompat.getColor(owner.context, 2131099759),
                ContextCompat.getColor(owner.context, 2131099760),
                ContextCompat.getColor(owner.context, 2131099761),
                ContextCompat.getColor(owner.context, 2131099762),
                ContextCompat.getColor(owner.context, 2131099763),
                ContextCompat.getColor(owner.context, 2131099764),
                ContextCompat.getColor(owner.context, 2131099765),
                ContextCompat.getColor(owner.context, 2131099766),
                ContextCompat.getColor(owner.context, 2131099768),
                ContextCompat.getColor(owner.context, 2131099769),
                ContextCompat.getColor(owner.context, 2131099770),
                ContextCompat.getColor(owner.context, 2131099771),
                ContextCompat.getColor(owner.context, 2131099772),
                ContextCompat.getColor(owner.context, 2131099773),
                ContextCompat.getColor(owner.context, 2131099774),
                ContextCompat.getColor(owner.context, 2131099775),
                ContextCompat.getColor(owner.context, 2131099776),
                ContextCompat.getColor(owner.context, 2131099777),
                ContextCompat.getColor(owner.context, 2131099779),
                ContextCompat.getColor(owner.context, 2131099780),
                ContextCompat.getColor(owner.context, 2131099781),
                ContextCompat.getColor(owner.context, 2131099782),
                ContextCompat.getColor(owner.context, 2131099783),
                ContextCompat.getColor(owner.context, 2131099784),
                ContextCompat.getColor(owner.context, 2131099785),
                ContextCompat.getColor(owner.context, 2131099786),
                ContextCompat.getColor(owner.context, 2131099787),
                ContextCompat.getColor(owner.context, 2131099788),
                ContextCompat.getColor(owner.context, 2131099790),
                ContextCompat.getColor(owner.context, 2131099791),
                ContextCompat.getColor(owner.context, 2131099792),
                ContextCompat.getColor(owner.context, 2131099793),
                ContextCompat.getColor(owner.context, 2131099794),
                ContextCompat.getColor(owner.context, 2131099795),
                ContextCompat.getColor(owner.context, 2131099796),
                ContextCompat.getColor(owner.context, 2131099797),
                ContextCompat.getColor(owner.context, 2131099798),
                ContextCompat.getColor(owner.context, 2131099799),
                ContextCompat.getColor(owner.context, 2131099801)
        });
        // The listener gets the same owner, so the picked color reaches that owner's host through
        // applyTheme.
        colorPickerDialog.withListener(new PopupColorPickListener(owner));
        // The dialog is attached to the fragment manager of the static
        // EAppCustomActivity.instance, not the owner's. If that field is null, this line throws a
        // NullPointerException and no dialog is shown.
        colorPickerDialog.show(EAppCustomActivity.instance.getSupportFragmentManager(), "Top Color");
    }
}
