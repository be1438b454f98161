/*
 * Shows category images in a RecyclerView and opens the category screen for the tapped entry. Each
 * bind loads the entry's image with Picasso into the cell and attaches a
 * ColorCategoryClickListener that holds this adapter and the entry.
 */
package app.themes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ColorCategoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<CategoryItem> items;


    /**
     * Caches the cell's image view. Its own itemView field holds the same view that the base class
     * stores.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image;

        public CategoryViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.image = (ImageView) this.itemView.findViewById(R.id.image_category);
        }
    }


    public ColorCategoryAdapter(Activity activity, ArrayList<CategoryItem> dataSet) {
        this.activity = activity;
        this.items = dataSet;

    }

    /**
     * items is read without a null check, so the adapter needs a non-null list.
     */
    public int getItemCount() {
        return this.items.size();
    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.item_category_list_view, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        final CategoryItem item = this.items.get(position);

        RequestCreator requestCreator = Picasso.get().load(this.items.get(position).imageUrl);
        // The error resource is used when the image cannot be loaded.
        requestCreator.error(2131231393);
        requestCreator.into(categoryHolder.image, null);

        // A new listener on each bind replaces the one a recycled holder had for an earlier entry.
        categoryHolder.itemView.setOnClickListener(new ColorCategoryClickListener(this, item));
    }
}
