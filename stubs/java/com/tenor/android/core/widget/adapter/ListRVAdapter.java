// Stand-in for the Tenor Android SDK: a RecyclerView adapter over a list, holding its owner through a weak reference.
package com.tenor.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class ListRVAdapter<CTX, T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface IThreadSafeConditions<T> {
        boolean removeIf(T item);

        void onItemsRemoved(Stack<T> removedItems);
    }

    private final WeakReference<CTX> weakRef;
    private final List<T> list = new ArrayList<>();

    public ListRVAdapter(CTX ref) {
        weakRef = new WeakReference<>(ref);
    }

    public abstract void insert(List<T> items, boolean isAppend);

    public List<T> getList() {
        return list;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes, under the list's lock, every item the conditions select, notifying each removal,
     * and hands the removed items to the conditions (last removed on top).
     */
    public void threadSafeRemove(IThreadSafeConditions<T> conditions) {
        Stack<T> removed = new Stack<>();
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (conditions.removeIf(list.get(i))) {
                    removed.push(list.remove(i));
                    notifyItemRemoved(i);
                }
            }
        }
        conditions.onItemsRemoved(removed);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public CTX getRef() {
        return weakRef.get();
    }
}
