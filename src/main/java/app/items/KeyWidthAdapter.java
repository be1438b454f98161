/*
 * Selection adapter whose starting selectedPosition is KeyboardThemeFragment.keyWidth and whose
 * tint for each item is that item's value.
 */
package app.items;

import android.content.Context;

import java.util.List;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;

public class KeyWidthAdapter extends SelectionAdapter {
    public KeyWidthAdapter(Context context, List list) {
        super(context, list);
        // Read once, after super, so later changes to the static field do not reach this adapter.
        this.selectedPosition = KeyboardThemeFragment.keyWidth;
    }

    @Override
    public int getTintColor(Object item) {
        return ((SingleValueItem) item).value;
    }
}
