/*
 * RecyclerView adapter that shows one text row for each Pair, using the pair's key. Every row
 * except the last shows a divider. Tapping a row smoothly scrolls the attached RecyclerView to
 * that row's position. That RecyclerView comes from onAttachedToRecyclerView, so clicks rely on
 * the adapter having been attached first.
 */
package app.diy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;

import app.ui.LayoutInflaterUtils;
import model.Pair;

public class LabelAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, not copied, so later edits to it show after a notify
     * call.
     */
    public ArrayList<Pair> data;
    public RecyclerView recyclerView;

    public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View divider;
        public TextView label;

        public LabelViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.gradientTextView);
            divider = view.findViewById(R.id.viewDivider);
            // Only the container view inside the row takes clicks, not the whole row view.
            view.findViewById(R.id.container).setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the adapter, so the scroll
            // target stays right after inserts or removals.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        labelViewHolder.label.setText(this.data.get(i).key);
        // Only the last label hides its divider.
        labelViewHolder.divider.setVisibility(i == this.data.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LabelViewHolder(LayoutInflaterUtils.inflate2(viewGroup, R.layout.row_item_label, viewGroup, false));
    }

    public LabelAdapter(ArrayList<Pair> arrayList) {
        this.data = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
