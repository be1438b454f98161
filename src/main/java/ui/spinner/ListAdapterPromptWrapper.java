/*
 * Exposes a wrapped ListAdapter's items with the one at promptPosition hidden, unless prompting is
 * off or only one item exists.
 */
package ui.spinner;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ListAdapterPromptWrapper extends BasePromptAdapter {

    public final ListAdapter adapter;

    public ListAdapterPromptWrapper(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        return count <= 1 || promptDisabled ? count : count - 1;
    }

    @Override
    public Object getItem(int position) {
        // Example: with 5 items and promptPosition 2, getCount is 4. Positions 0 and 1 read items
        // 0 and 1, and positions 2 and 3 read items 3 and 4.
        if (promptDisabled || position < promptPosition || adapter.getCount() == 1) {
            return adapter.getItem(position);
        } else {
            return adapter.getItem(position + 1);
        }
    }

    @Override
    public Object getItemAt(int position) {
        return adapter.getItem(position);
    }

    /**
     * Builds a new list of every wrapped item, prompt included.
     */
    @Override
    public List<Object> getItems() {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }

        return items;
    }
}
