/*
 * Selection adapter whose starting selectedPosition is KeyboardThemeFragment.keyboardHeight and
 * whose tint is each item's first field.
 */
package app.items;

import android.content.Context;

import java.util.List;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;

public class KeyboardHeightAdapter extends SelectionAdapter {
    
	public KeyboardHeightAdapter(Context context, List list) {
        super(context, list);
        this.selectedPosition = KeyboardThemeFragment.keyboardHeight;
    }

    @Override
    public int getTintColor(Object item) {
        // Every list element must be a PairedSixFieldItem, or this cast throws.
        return ((PairedSixFieldItem)item).first;
    }
}
