/*
 * Toggles an image's selection when its thumbnail is tapped. A tile bound as selected is removed
 * from the adapter's selection. An unselected tile is added only if the picker's selection checker
 * allows another pick. Either change rebinds the tile and calls refreshSelection.
 */
package app.gallery;

import android.view.View;

import app.callback2.ImageSelectionCallback;
import app.model.media.ImageItem;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;

import java.util.Iterator;

public class ImageSelectListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;
    public final boolean selected;
    public final ImageItem image;
    public final int position;

    public ImageSelectListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder, boolean selected, ImageItem image, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.selected = selected;
        this.image = image;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ImageSelectionCallback imageSelect = adapter.selectionCallback;
        int adapterPosition = holder.getAdapterPosition();
        // The selection callback must be an EIPImagePickerActivity.SelectionHandler for this cast
        // to succeed. tryAddSelection runs on every click, including clicks that deselect.
        boolean isMultiImagesSelected = ((EIPImagePickerActivity.SelectionHandler) imageSelect).activity.selectionChecker.tryAddSelection();

        if (selected) {
            // Remove the first selected entry with the same id
            Iterator<ImageItem> iterator = adapter.selectedImages.iterator();
            while (iterator.hasNext()) {
                // Compares ids with ==. That is a value comparison only if id is a primitive type.
                if (iterator.next().id == image.id) {
                    iterator.remove();
                    break;
                }
            }
            // Rebinding the row recomputes its selected state from selectedImages and installs a
            // listener with the updated flag.
            adapter.notifyItemChanged(position);
            adapter.refreshSelection();

        } else if (isMultiImagesSelected) {
            adapter.selectedImages.add(image);
            adapter.notifyItemChanged(position);
            adapter.refreshSelection();
        }
    }
}
