/*
 * Shows a list of items as image tiles with one selected position, and lets subclasses choose each
 * tile's tint from its item. Row 0 is drawn as a plain transparency tile and is never marked
 * selected. Every other row is tinted with getTintColor. Each bind attaches a
 * PositionClickListener, which writes selectedPosition and notifies the optional
 * OnPositionSelectedListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LayoutInflaterUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.List;

public abstract class SelectionAdapter<T> extends RecyclerView.Adapter {

    public List<T> items;
    /**
     * Starts at 0, which is never drawn as selected, so no tile looks selected until a click moves
     * it. PositionClickListener writes this field directly.
     */
    public int selectedPosition;
    public OnPositionSelectedListener listener;

    /**
     * items is kept by reference and may be null. getItemCount then reports 0 rows.
     */
    public SelectionAdapter(Context context, List<T> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectableViewHolder(LayoutInflaterUtils.inflate(parent, R.layout.selectable_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectableViewHolder viewHolder = (SelectableViewHolder) holder;
        // Fetched for every row, including row 0, whose item is never used for drawing.
        T item = items.get(position);
        if (position == 0) {
            viewHolder.indicator.setImageResource(R.drawable.ic_color_plate);
            viewHolder.preview.setImageResource(0);
            viewHolder.preview.setImageResource(R.drawable.transparency_dark);
            viewHolder.preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Clears any tint left on a recycled holder that last showed a colored tile, so the
            // transparency pattern shows its own colors.
            viewHolder.preview.setColorFilter(null);

        } else {
            viewHolder.indicator.setImageResource(R.drawable.ic_color_plate);
            viewHolder.preview.setImageResource(0);
            viewHolder.preview.setImageResource(R.drawable.ic_color_plate);
            // Paints the plate drawable with the item's color using PorterDuff SRC mode.
            viewHolder.preview.setColorFilter(getTintColor(item), PorterDuff.Mode.SRC);
        }

        // Position 0 is never shown as selected
        if ((selectedPosition == position) && selectedPosition != 0 && position != 0) {
            viewHolder.indicator.setImageResource(R.drawable.ic_color_plate_selected);
            viewHolder.overlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicator.setImageResource(R.drawable.ic_color_plate);
            viewHolder.overlay.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener. The listener asks the holder for its position only
        // when clicked.
        viewHolder.itemView.setOnClickListener(new PositionClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    /**
     * Supplies the tint color for the tile of any row other than 0.
     */
    public abstract int getTintColor(T item);

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
