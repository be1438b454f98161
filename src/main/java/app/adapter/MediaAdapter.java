/*
 * Shows MediaItem thumbnails in a RecyclerView, one padded ImageView per item loaded through
 * Glide, and animates the ones whose extension is gif. No click listener is set on the item views;
 * OnItemClickListener is only the callback type that reports a position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of sticker thumbnails. Taps are handled by a touch listener on the list, which reports
 * the tapped position to an OnItemClickListener.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ItemHolder> {
    public final Context context;
    public final List<MediaItem> items;

    public MediaAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Row height is a quarter of the parent's width, for example 270 px on a 1080 px parent.
        // Before the parent is laid out its width is 0, and the height then wraps the image
        // instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // 6 dp converted to pixels and truncated, for example 18 px at density 3.0.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 6);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MediaItem item = items.get(position);
        // Calling equalsIgnoreCase on the literal tolerates a null extension and accepts "GIF";
        // asGif makes Glide decode the file as an animation.
        if ("gif".equalsIgnoreCase(item.extension)) {
            Glide.with(context).asGif().load(item.thumbPath).into(holder.imageView);
        } else {
            Glide.with(context).load(item.thumbPath).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ItemHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
