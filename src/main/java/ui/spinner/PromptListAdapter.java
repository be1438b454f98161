/*
 * Applies the same prompt-hiding mapping to a plain List. With more than one item and prompting
 * on, the count is one less and positions at or past promptPosition read the next item.
 */
package ui.spinner;

import android.content.Context;

import java.util.List;

public class PromptListAdapter<T> extends BasePromptAdapter {

    public final List<T> items;

    public PromptListAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = items.size();
        return count <= 1 || promptDisabled ? count : count - 1;
    }

    @Override
    public T getItem(int position) {
        if (promptDisabled || position < promptPosition || items.size() == 1) {
            return items.get(position);
        } else {
            return items.get(position + 1);
        }
    }

    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Returns the backing list itself, prompt included, so changes to it show in the adapter.
     */
    @Override
    public List<T> getItems() {
        return items;
    }
}
