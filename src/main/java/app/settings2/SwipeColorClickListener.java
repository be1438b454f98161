package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Opens a color picker for the swipe color. The result goes to SwipeColorPickedListener, which
 * stores it and updates the keyboard if one is showing.
 */
public class SwipeColorClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SwipeColorClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click, so no picker state carries over from one opening
        // to the next.
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The picker always opens on this fixed value, not on the saved swipe color.
        dialog.withColor(-16711936);
        // The user cannot adjust transparency in this picker.
        dialog.withAlphaEnabled(false);
        // Preset swatches resolved from the app's color resources
        int[] presets = new int[50];
        // Swatches appear in array index order, not resource id order. The ids are not sequential:
        // index 4 to 5 skips an id, and index 9 drops back below index 1. Keep the entries where
        // they are. The array length must equal the number of assignments, or unassigned slots
        // stay 0.
        presets[0] = d0.a_2.d_2.a(activity, 2131099756);
        presets[1] = d0.a_2.d_2.a(activity, 2131099767);
        presets[2] = d0.a_2.d_2.a(activity, 2131099778);
        presets[3] = d0.a_2.d_2.a(activity, 2131099789);
        presets[4] = d0.a_2.d_2.a(activity, 2131099800);
        presets[5] = d0.a_2.d_2.a(activity, 2131099802);
        presets[6] = d0.a_2.d_2.a(activity, 2131099803);
        presets[7] = d0.a_2.d_2.a(activity, 2131099804);
        presets[8] = d0.a_2.d_2.a(activity, 2131099805);
        presets[9] = d0.a_2.d_2.a(activity, 2131099757);
        presets[10] = d0.a_2.d_2.a(activity, 2131099758);
        presets[11] = d0.a_2.d_2.a(activity, 2131099759);
        presets[12] = d0.a_2.d_2.a(activity, 2131099760);
        presets[13] = d0.a_2.d_2.a(activity, 2131099761);
        presets[14] = d0.a_2.d_2.a(activity, 2131099762);
        presets[15] = d0.a_2.d_2.a(activity, 2131099763);
        presets[16] = d0.a_2.d_2.a(activity, 2131099764);
        presets[17] = d0.a_2.d_2.a(activity, 2131099765);
        presets[18] = d0.a_2.d_2.a(activity, 2131099766);
        presets[19] = d0.a_2.d_2.a(activity, 2131099768);
        presets[20] = d0.a_2.d_2.a(activity, 2131099769);
        presets[21] = d0.a_2.d_2.a(activity, 2131099770);
        presets[22] = d0.a_2.d_2.a(activity, 2131099771);
        presets[23] = d0.a_2.d_2.a(activity, 2131099772);
        presets[24] = d0.a_2.d_2.a(activity, 2131099773);
        presets[25] = d0.a_2.d_2.a(activity, 2131099774);
        presets[26] = d0.a_2.d_2.a(activity, 2131099775);
        presets[27] = d0.a_2.d_2.a(activity, 2131099776);
        presets[28] = d0.a_2.d_2.a(activity, 2131099777);
        presets[29] = d0.a_2.d_2.a(activity, 2131099779);
        presets[30] = d0.a_2.d_2.a(activity, 2131099780);
        presets[31] = d0.a_2.d_2.a(activity, 2131099781);
        presets[32] = d0.a_2.d_2.a(activity, 2131099782);
        presets[33] = d0.a_2.d_2.a(activity, 2131099783);
        presets[34] = d0.a_2.d_2.a(activity, 2131099784);
        presets[35] = d0.a_2.d_2.a(activity, 2131099785);
        presets[36] = d0.a_2.d_2.a(activity, 2131099786);
        presets[37] = d0.a_2.d_2.a(activity, 2131099787);
        presets[38] = d0.a_2.d_2.a(activity, 2131099788);
        presets[39] = d0.a_2.d_2.a(activity, 2131099790);
        presets[40] = d0.a_2.d_2.a(activity, 2131099791);
        presets[41] = d0.a_2.d_2.a(activity, 2131099792);
        presets[42] = d0.a_2.d_2.a(activity, 2131099793);
        presets[43] = d0.a_2.d_2.a(activity, 2131099794);
        presets[44] = d0.a_2.d_2.a(activity, 2131099795);
        presets[45] = d0.a_2.d_2.a(activity, 2131099796);
        presets[46] = d0.a_2.d_2.a(activity, 2131099797);
        presets[47] = d0.a_2.d_2.a(activity, 2131099798);
        presets[48] = d0.a_2.d_2.a(activity, 2131099799);
        presets[49] = d0.a_2.d_2.a(activity, 2131099801);
        dialog.withPresets(presets);
        dialog.withListener(new SwipeColorPickedListener(activity));
        // "Swipe Color" is the fragment tag for this dialog in the activity's support fragment
        // manager.
        dialog.show(activity.getSupportFragmentManager(), "Swipe Color");
    }
}
