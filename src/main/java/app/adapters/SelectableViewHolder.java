/*
 * Holds the preview, indicator and overlay image views of a selectable item row. They are looked
 * up by id once, when the holder is created, so binding reuses them.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview, indicator, overlay;

    public SelectableViewHolder(@NonNull View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.image);
        indicator = itemView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.indicator);
        overlay = itemView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.overlay);
    }
}
