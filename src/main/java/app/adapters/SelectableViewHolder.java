package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview, indicator, overlay;

    public SelectableViewHolder(@NonNull View itemView) {
        super(itemView);
        // The preview id comes from the com.applovin.sdk R class, while indicator and overlay come
        // from the app's own R.
        preview = itemView.findViewById(R.id.image);
        indicator = itemView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.indicator);
        overlay = itemView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.overlay);
    }
}
