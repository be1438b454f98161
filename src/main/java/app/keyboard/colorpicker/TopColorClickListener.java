package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.theme.AppResources;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Opens the preset color dialog for a KeyColorFragment. The color the user picks reaches the theme
 * through PopupColorPickListener, which writes the top bar color.
 */
public class TopColorClickListener implements View.OnClickListener {
    public final KeyColorFragment owner;

    public TopColorClickListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        // The dialog always opens on this fixed starting color, not on the top bar color currently
        // in the theme.
        colorPickerDialog.withColor(0xFF00FF00);
        // Alpha is turned off, so the dialog only offers opaque colors and the top bar cannot be
        // made see-through from here.
        colorPickerDialog.withAlphaEnabled(false);
        // Loads the resource holder before the preset colors are read
        Object lock = AppResources.lock;
        // The swatches are resolved against owner.context each time the dialog opens, and they
        // appear in array order. TopMenuColorClickListener builds the same list, so change both
        // together to keep the two dialogs alike.
        colorPickerDialog.withPresets(new int[]{
                AppResources.ThemeColors.getColor(owner.context, 2131099756),
                AppResources.ThemeColors.getColor(owner.context, 2131099767),
                AppResources.ThemeColors.getColor(owner.context, 2131099778),
                AppResources.ThemeColors.getColor(owner.context, 2131099789),
                AppResources.ThemeColors.getColor(owner.context, 2131099800),
                AppResources.ThemeColors.getColor(owner.context, 2131099802),
                AppResources.ThemeColors.getColor(owner.context, 2131099803),
                AppResources.ThemeColors.getColor(owner.context, 2131099804),
                AppResources.ThemeColors.getColor(owner.context, 2131099805),
                AppResources.ThemeColors.getColor(owner.context, 2131099757),
                AppResources.ThemeColors.getColor(owner.context, 2131099758),
                AppResources.ThemeColors.getColor(owner.context, 2131099759),
                AppResources.ThemeColors.getColor(owner.context, 2131099760),
                AppResources.ThemeColors.getColor(owner.context, 2131099761),
                AppResources.ThemeColors.getColor(owner.context, 2131099762),
                AppResources.ThemeColors.getColor(owner.context, 2131099763),
                AppResources.ThemeColors.getColor(owner.context, 2131099764),
                AppResources.ThemeColors.getColor(owner.context, 2131099765),
                AppResources.ThemeColors.getColor(owner.context, 2131099766),
                AppResources.ThemeColors.getColor(owner.context, 2131099768),
                AppResources.ThemeColors.getColor(owner.context, 2131099769),
                AppResources.ThemeColors.getColor(owner.context, 2131099770),
                AppResources.ThemeColors.getColor(owner.context, 2131099771),
                AppResources.ThemeColors.getColor(owner.context, 2131099772),
                AppResources.ThemeColors.getColor(owner.context, 2131099773),
                AppResources.ThemeColors.getColor(owner.context, 2131099774),
                AppResources.ThemeColors.getColor(owner.context, 2131099775),
                AppResources.ThemeColors.getColor(owner.context, 2131099776),
                AppResources.ThemeColors.getColor(owner.context, 2131099777),
                AppResources.ThemeColors.getColor(owner.context, 2131099779),
                AppResources.ThemeColors.getColor(owner.context, 2131099780),
                AppResources.ThemeColors.getColor(owner.context, 2131099781),
                AppResources.ThemeColors.getColor(owner.context, 2131099782),
                AppResources.ThemeColors.getColor(owner.context, 2131099783),
                AppResources.ThemeColors.getColor(owner.context, 2131099784),
                AppResources.ThemeColors.getColor(owner.context, 2131099785),
                AppResources.ThemeColors.getColor(owner.context, 2131099786),
                AppResources.ThemeColors.getColor(owner.context, 2131099787),
                AppResources.ThemeColors.getColor(owner.context, 2131099788),
                AppResources.ThemeColors.getColor(owner.context, 2131099790),
                AppResources.ThemeColors.getColor(owner.context, 2131099791),
                AppResources.ThemeColors.getColor(owner.context, 2131099792),
                AppResources.ThemeColors.getColor(owner.context, 2131099793),
                AppResources.ThemeColors.getColor(owner.context, 2131099794),
                AppResources.ThemeColors.getColor(owner.context, 2131099795),
                AppResources.ThemeColors.getColor(owner.context, 2131099796),
                AppResources.ThemeColors.getColor(owner.context, 2131099797),
                AppResources.ThemeColors.getColor(owner.context, 2131099798),
                AppResources.ThemeColors.getColor(owner.context, 2131099799),
                AppResources.ThemeColors.getColor(owner.context, 2131099801)
        });
        // A new listener is made on every click and holds the owning fragment, so the pick is
        // applied to that fragment's host.
        colorPickerDialog.withListener(new PopupColorPickListener(owner));
        // EAppCustomActivity.instance must be set when the click arrives, or this line throws a
        // NullPointerException. "Top Color" is the tag the dialog gets in that activity's fragment
        // manager.
        colorPickerDialog.show(EAppCustomActivity.instance.getSupportFragmentManager(), "Top Color");
    }
}
