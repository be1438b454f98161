/*
 * Turns a colour chosen in the picker dialog into the custom keyboard background. It clears any
 * background image, deselects the preset grid, and fills the editor's background scheme with the
 * picked colour and the shades derived from it. It then reapplies the theme and shows a
 * confirmation toast.
 */
package app.keyboard.colorpicker;

import android.view.View;
import android.widget.Toast;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.util2.AppUtils;

import app.colors.BackgroundColorScheme;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickedHandler implements OnColorPickedListener {
    public final ColorPickerFragment owner;

    public ColorPickedHandler(ColorPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(Object view, int i) {
        // Four shades come from the picked colour at factors 0.8 and 1.0. accentColor keeps the
        // picked colour unchanged.
        int lightColor = AppUtils.lightenColor(i, 0.8f);
        int darkColor = AppUtils.darkenColor(i, 0.8f);
        int darkColor2 = AppUtils.darkenColor(i, 1.0f);
        int lightColor2 = AppUtils.lightenColor(i, 1.0f);
        CustomThemeEditor.getInstance().setHasImage(false);
        CustomThemeEditor.getInstance().state.background.hasImage = false;
        try{
            // Any exception from hiding the static remove-picture button is swallowed, so the
            // colour is still applied.
            GifBackgroundFragment.removePictureButton.setVisibility(View.GONE);
        }catch (Exception ignored){}
        // In ColorPickerFragment, keyboardWidth holds the selected preset index, so -1 records
        // that no preset is in use.
        KeyboardThemeFragment.keyboardWidth = -1;
        // Clearing the adapter's selection and refreshing removes the highlight from whichever
        // preset was chosen before.
        this.owner.adapter.selectedPosition = -1;
        this.owner.adapter.notifyDataSetChanged();
        CustomThemeEditor instance = CustomThemeEditor.getInstance();
        // A background index of -1 matches the deselected grid, so the scheme fields set below are
        // the ones in effect.
        instance.backgroundIndex = -1;
        BackgroundColorScheme bgColorScheme = instance.state.background;
        bgColorScheme.name = "custom";
        bgColorScheme.color = i;
        bgColorScheme.highlightColor = lightColor;
        bgColorScheme.topBarColor = darkColor;
        bgColorScheme.accentColor = i;
        bgColorScheme.shadowColor = darkColor2;
        bgColorScheme.topMenuColor = lightColor2;
        // The theme is reapplied only after every scheme field is set, so the preview sees the
        // finished scheme.
        this.owner.settings.applyTheme();
        Toast.makeText(this.owner.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
    }
}
