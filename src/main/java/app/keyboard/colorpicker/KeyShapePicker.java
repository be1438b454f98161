package app.keyboard.colorpicker;

import app.picker.PickerAdapter;

/**
 * Key shape choice made in ThemeColorFragment's grid of theme variants. ItemClickListener stores
 * the picked position and redraws the preview through the fragment's host.
 */
public class KeyShapePicker {

    public static class SelectListener implements PickerAdapter.PickerSelectListener {
        public final ThemeColorFragment outer;

        public SelectListener(ThemeColorFragment outer) {
            this.outer = outer;
        }
    }
}
