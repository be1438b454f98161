/*
 * Opens a color picker dialog when its view is clicked, so the user can choose the swipe trail
 * color from 50 preset swatches or a custom color. The dialog starts from a fixed color, has alpha
 * editing turned off, and passes the chosen value to a SwipeColorPickedListener bound to the same
 * settings activity, which does the saving and the live keyboard update. Each click builds a new
 * dialog and a new preset array, so nothing carries over between clicks.
 */
package app.settings2;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class SwipeColorClickListener implements View.OnClickListener {

    /**
     * Settings activity that serves as the Context for color lookups, supplies the fragment
     * manager, and is handed on to the picked listener.
     */
    public final EAppSettingsActivity activity;

    public SwipeColorClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The picker always opens at this fixed value, not at the swipe color saved earlier.
        dialog.withColor(-16711936);
        // Alpha editing is switched off, so the user adjusts only the color itself.
        dialog.withAlphaEnabled(false);
        // Preset swatches resolved from the app's color resources
        int[] presets = new int[50];
        // All 50 slots are filled in turn by resolving a color resource id through ContextCompat;
        // more assignments than the array size would throw, and fewer would leave trailing slots
        // at 0.
        presets[0] = ContextCompat.getColor(activity, 2131099756);
        presets[1] = ContextCompat.getColor(activity, 2131099767);
        presets[2] = ContextCompat.getColor(activity, 2131099778);
        presets[3] = ContextCompat.getColor(activity, 2131099789);
        presets[4] = ContextCompat.getColor(activity, 2131099800);
        presets[5] = ContextCompat.getColor(activity, 2131099802);
        presets[6] = ContextCompat.getColor(activity, 2131099803);
        presets[7] = ContextCompat.getColor(activity, 2131099804);
        presets[8] = ContextCompat.getColor(activity, 2131099805);
        presets[9] = ContextCompat.getColor(activity, 2131099757);
        presets[10] = ContextCompat.getColor(activity, 2131099758);
        presets[11] = ContextCompat.getColor(activity, 2131099759);
        presets[12] = ContextCompat.getColor(activity, 2131099760);
        presets[13] = ContextCompat.getColor(activity, 2131099761);
        presets[14] = ContextCompat.getColor(activity, 2131099762);
        presets[15] = ContextCompat.getColor(activity, 2131099763);
        presets[16] = ContextCompat.getColor(activity, 2131099764);
        presets[17] = ContextCompat.getColor(activity, 2131099765);
        presets[18] = ContextCompat.getColor(activity, 2131099766);
        presets[19] = ContextCompat.getColor(activity, 2131099768);
        presets[20] = ContextCompat.getColor(activity, 2131099769);
        presets[21] = ContextCompat.getColor(activity, 2131099770);
        presets[22] = ContextCompat.getColor(activity, 2131099771);
        presets[23] = ContextCompat.getColor(activity, 2131099772);
        presets[24] = ContextCompat.getColor(activity, 2131099773);
        presets[25] = ContextCompat.getColor(activity, 2131099774);
        presets[26] = ContextCompat.getColor(activity, 2131099775);
        presets[27] = ContextCompat.getColor(activity, 2131099776);
        presets[28] = ContextCompat.getColor(activity, 2131099777);
        presets[29] = ContextCompat.getColor(activity, 2131099779);
        presets[30] = ContextCompat.getColor(activity, 2131099780);
        presets[31] = ContextCompat.getColor(activity, 2131099781);
        presets[32] = ContextCompat.getColor(activity, 2131099782);
        presets[33] = ContextCompat.getColor(activity, 2131099783);
        presets[34] = ContextCompat.getColor(activity, 2131099784);
        presets[35] = ContextCompat.getColor(activity, 2131099785);
        presets[36] = ContextCompat.getColor(activity, 2131099786);
        presets[37] = ContextCompat.getColor(activity, 2131099787);
        presets[38] = ContextCompat.getColor(activity, 2131099788);
        presets[39] = ContextCompat.getColor(activity, 2131099790);
        presets[40] = ContextCompat.getColor(activity, 2131099791);
        presets[41] = ContextCompat.getColor(activity, 2131099792);
        presets[42] = ContextCompat.getColor(activity, 2131099793);
        presets[43] = ContextCompat.getColor(activity, 2131099794);
        presets[44] = ContextCompat.getColor(activity, 2131099795);
        presets[45] = ContextCompat.getColor(activity, 2131099796);
        presets[46] = ContextCompat.getColor(activity, 2131099797);
        presets[47] = ContextCompat.getColor(activity, 2131099798);
        presets[48] = ContextCompat.getColor(activity, 2131099799);
        presets[49] = ContextCompat.getColor(activity, 2131099801);
        // Hands over all 50 resolved colors at once; adding or dropping a swatch means changing
        // both the array size and the assignments above.
        dialog.withPresets(presets);
        // The pick callback is a separate listener built with the same activity, which stores the
        // color and refreshes the keyboard trail.
        dialog.withListener(new SwipeColorPickedListener(activity));
        // Shown as a fragment through the activity's support fragment manager with the tag "Swipe
        // Color".
        dialog.show(activity.getSupportFragmentManager(), "Swipe Color");
    }
}
