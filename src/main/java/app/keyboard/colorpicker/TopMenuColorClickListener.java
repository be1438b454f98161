package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.theme.AppResources;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Opens the preset color dialog for the top menu of a ThemeColorFragment. The color the user picks
 * goes to TopMenuColorPickedListener.
 */
public class TopMenuColorClickListener implements View.OnClickListener {
    public final ThemeColorFragment owner;

    public TopMenuColorClickListener(ThemeColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        // The dialog always opens on this fixed starting color, whatever top menu color is
        // currently set.
        colorPickerDialog.withColor(0xFF00FF00);
        // With alpha off, only opaque colors can be chosen for the top menu.
        colorPickerDialog.withAlphaEnabled(false);
        // Loads the resource holder before the preset colors are read
        Object lock = AppResources.lock;
        // The swatches are resolved against owner.context on every click and appear in this order.
        // The list matches TopColorClickListener's, so edit both together if the two dialogs
        // should keep the same presets.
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
        // The listener keeps a reference to this fragment, so applyTheme runs on its
        // themeSettings.
        colorPickerDialog.withListener(new TopMenuColorPickedListener(owner));
        // EAppCustomActivity.instance must be non-null when the click arrives, or this line throws
        // a NullPointerException. The "Top Menu Color" tag names the dialog in that activity's
        // fragment manager.
        colorPickerDialog.show(EAppCustomActivity.instance.getSupportFragmentManager(), "Top Menu Color");
    }
}
