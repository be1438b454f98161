/*
 * Lists sticker categories as gallery folders. Each row shows the image of the folder's first item
 * as its icon, the folder's title and its item count. Tapping a row hands that folder to the
 * callback given at construction. folders starts as an empty list that this class never fills or
 * notifies about itself.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseViewAdapter;
import app.callback2.Callback;
import app.loader.ImageLoader;
import app.model.media.StickerCategory;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseViewAdapter {

    public List<StickerCategory> folders;
    public Callback callback;

    public FolderAdapter(Context context, ImageLoader binder, Callback callback) {
        super(context, binder);
        this.folders = new ArrayList<>();
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallery_item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        StickerCategory data = folders.get(position);
        // Each folder must hold at least one item: the icon comes from items.get(0), so an empty
        // folder throws IndexOutOfBoundsException during binding.
        binder.loadImage(data.items.get(0).path, folderViewHolder.icon);
        // A folder without a title is the root folder
        if (data.title == null)
            folderViewHolder.name.setText("Root Folder");
        else folderViewHolder.name.setText(data.title);
        int count = data.items.size();
        // Appending an empty string turns the count into text. Passing the int straight to setText
        // would make Android read it as a string resource id.
        folderViewHolder.count.setText(count + "");
        // The listener captures this row's folder object, so a click reports the folder that was
        // bound, not one looked up again by position.
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, data));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }


    /**
     * Caches the icon, title and count views of a folder row, found by id once per created view.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView count;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.galleryFolderIcon);
            name = itemView.findViewById(R.id.galleryFolderName);
            count = itemView.findViewById(R.id.folderImagesCount);
        }
    }
}
