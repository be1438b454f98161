/*
 * Base RecyclerView adapter that keeps its own copy of the item list. On each replacement, a
 * subclass can supply a DiffUtil callback so only changed rows are redrawn; without a callback it
 * falls back to a full refresh.
 */
package app.list.diff;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SetupGuardActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class DiffListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SetupGuardActivity context;
    public List<T> items;

    /**
     * Subclasses receive the adapter's current list and the incoming one; returning null selects
     * the full-refresh path in setItems.
     */
    public abstract DiffUtil.Callback computeDiff(List<T> oldItems, List<T> newItems);

    public DiffListAdapter(SetupGuardActivity activity, List<T> list) {
        this.context = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // The caller's list is copied, so later changes to it do not reach the adapter until
        // setItems is called.
        this.items = new ArrayList();
        if (list != null) {
            this.items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        List<T> list = this.items;
        return list == null ? 0 : list.size();
    }

    public void setItems(List<T> newItems) {
        DiffUtil.Callback callback = computeDiff(this.items, newItems);
        if (callback == null) {
            List<T> list = this.items;
            if (list != null) {
                list.clear();
            } else {
                this.items = new ArrayList();
            }
            if (newItems != null) {
                this.items.addAll(newItems);
            }
            notifyDataSetChanged();
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // With a callback but a null new list, the current items and the view stay as they are.
        if (newItems != null) {
            // Myers diff with move detection, computed before the items are replaced
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
            this.items.clear();
            this.items.addAll(newItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
