/*
 * Handles a tap on a picker row. It moves the adapter's selection to the tapped row and redraws
 * the old and new rows. When a listener is set, it also saves the row as the key shape and
 * reapplies the theme.
 */
package app.picker;

import android.view.View;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.keyboard.colorpicker.KeyShapePicker;

public class ItemClickListener implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final ItemViewHolder holder;

    @Override
    public void onClick(View v) {
        int adapterPos = holder.getAdapterPosition();
        PickerAdapter pickerAdapter = adapter;
        int oldSelectedPosition = pickerAdapter.selectedPosition;
        pickerAdapter.selectedPosition = adapterPos;
        // Both rows are rebound, so the old one hides its indicator and the new one shows it.
        pickerAdapter.notifyItemChanged(oldSelectedPosition);
        pickerAdapter.notifyItemChanged(adapterPos);
        final PickerAdapter.PickerSelectListener pickerSelectListener = pickerAdapter.listener;
        if (pickerSelectListener != null) {
            // The listener must be a KeyShapePicker.SelectListener, or this cast throws.
            KeyShapePicker.SelectListener selectListener = (KeyShapePicker.SelectListener) pickerSelectListener;
            // PickerAdapter reads this static for its starting selection, so a new adapter opens
            // on this row.
            KeyboardThemeFragment.keyHeight = adapterPos;
            CustomThemeEditor.getInstance().setKeyShapeIndex(adapterPos);
            selectListener.outer.themeSettings.applyTheme();
        }
    }

    public ItemClickListener(PickerAdapter adapter2, ItemViewHolder holder2) {
        adapter = adapter2;
        holder = holder2;
    }
}
