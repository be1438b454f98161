/*
 * Holds one picker row's preview, selection indicator and icon image views, looked up once when
 * the row is created so that each bind reuses them.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView indicator;
    public ImageView preview;

    public ItemViewHolder(View view) {
        super(view);
        preview = view.findViewById(2131428135);
        indicator = view.findViewById(2131428127);
        icon = view.findViewById(R.id.image);
    }
}
