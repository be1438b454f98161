/*
 * Moves the adapter's single selection to the clicked row and redraws both the old row and the new
 * one. It then tells the adapter's listener, if one is set, which position was chosen.
 */
package app.adapters;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final SelectionAdapter adapter;
    public final SelectableViewHolder holder;

    public PositionClickListener(SelectionAdapter adapter, SelectableViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than bind time, so the value reflects any shifts made after
        // the row was bound.
        int position = holder.getAdapterPosition();
        int prevPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(prevPosition);
        adapter.notifyItemChanged(position);
        if (adapter.listener != null)
            adapter.listener.onPositionSelected(position);
    }
}
