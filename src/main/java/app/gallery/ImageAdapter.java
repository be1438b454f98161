/*
 * Shows gallery images as thumbnails and tracks which ones are selected. Each bind marks an image
 * selected if any entry in selectedImages has the same path. It also shows a GIF badge based on
 * the file extension, and attaches an ImageSelectListener that carries that selected state. After
 * the listener changes the selection it calls refreshSelection. That method updates the picker
 * activity and, in single mode, finishes picking as soon as one image is selected.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseViewAdapter;
import app.callback2.ImageSelectionCallback;
import app.callback2.SelectionChangeCallback;
import androidx.core.content.ContextCompat;
import app.loader.ImageLoader;
import app.model.media.ImageItem;
import app.picker2.ImagePickerCallback;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseViewAdapter {

    /**
     * Starts empty. The constructor's list seeds the selection, not this list, so only entries
     * placed here later are shown.
     */
    public List<ImageItem> images;

    public List<ImageItem> selectedImages;
    /**
     * Not set by the constructor; while it is null, refreshSelection does nothing. When set, it
     * must be an ImagePickerCallback, because refreshSelection casts it to one.
     */
    public SelectionChangeCallback changeCallback;

    public ImageSelectionCallback selectionCallback;

    // Warning: images is an optional array list and may be null
    public ImageAdapter(Context context, ImageLoader binder, List<ImageItem> images, ImageSelectionCallback selectionCallback) {
        // The images argument is treated as the already selected set: its entries are copied into
        // selectedImages, while the displayed list starts empty.
        super(context, binder);
        this.images = new ArrayList<>();
        this.selectedImages = new ArrayList<>();
        this.selectionCallback = selectionCallback;
        if (images != null && !images.isEmpty())
            this.selectedImages.addAll(images);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallery_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageItem image = images.get(position);
        boolean selected = false;

        // Selection is matched by path here, while ImageSelectListener removes entries by id. The
        // two checks agree only when path and id identify the same images.
        for (ImageItem selectedImage : selectedImages) {
            if (selectedImage.path.equals(image.path)) {
                selected = true;
                break;
            }
        }

        binder.loadImage(image.path, imageViewHolder.thumbnail);
        // Takes the text after the last dot. For example, cat.GIF gives GIF, which the ignore-case
        // check counts as a gif. A path with no dot yields the whole path.
        String fileExtension = image.path.substring(image.path.lastIndexOf(".") + 1, image.path.length());
        if (fileExtension.equalsIgnoreCase("gif"))
            imageViewHolder.gifBadge.setVisibility(View.VISIBLE);
        else imageViewHolder.gifBadge.setVisibility(View.GONE);
        // The check overlay is half transparent when selected and fully transparent otherwise.
        imageViewHolder.check.setAlpha(selected ? 0.5f : 0.0f);

        // Selected tiles get the shape drawable as a foreground frame. Setting null on the others
        // clears a frame left on a recycled holder.
        Drawable fore = selected ? ContextCompat.getDrawable(context, R.drawable.shape_rect_5dp_ffffff) : null;
        imageViewHolder.frame.setForeground(fore);

        // The selected flag is captured at bind time, so a click toggles from the state shown at
        // the last bind. Rebinding the row replaces the listener with one holding the new state.
        imageViewHolder.itemView.setOnClickListener(new ImageSelectListener(this, imageViewHolder, selected, image, position));
    }

    public final void refreshSelection() {
        if (changeCallback != null) {
            List<ImageItem> selected = this.selectedImages;
            // The cast fails with ClassCastException if changeCallback is any other
            // SelectionChangeCallback.
            ImagePickerCallback pickerCallback = (ImagePickerCallback) changeCallback;
            EIPImagePickerActivity activity = pickerCallback.activity;
            activity.onSelectionUpdated();
            // In single selection mode, picking an image finishes right away
            if (!pickerCallback.activity.config.multipleMode && !selected.isEmpty()) {
                EIPImagePickerActivity.finishPicking(pickerCallback.activity);
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout frame;
        public ImageView thumbnail;
        public View check, gifBadge;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must be a FrameLayout for this cast to succeed. Its
            // foreground carries the selection frame.
            frame = (FrameLayout) itemView;
            thumbnail = itemView.findViewById(R.id.galleryImageThumb);
            check = itemView.findViewById(R.id.galleryImageIsSelected);
            gifBadge = itemView.findViewById(R.id.galleryImageIsGif);
        }
    }
}
