/*
 * Selection adapter whose starting selectedPosition is KeyboardThemeFragment.keyRowSpacing and
 * whose tint for each item is that item's first field.
 */
package app.items;

import android.content.Context;

import java.util.List;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;

public class KeyRowSpacingAdapter extends SelectionAdapter {

    public KeyRowSpacingAdapter(Context context, List items) {
        super(context, items);
        this.selectedPosition = KeyboardThemeFragment.keyRowSpacing;
    }

    @Override
    public int getTintColor(Object o) {
        // Every list element must be a SixFieldItem, or this cast throws.
        return ((SixFieldItem)o).first;
    }
}
