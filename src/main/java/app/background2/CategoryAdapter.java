/*
 * Lists theme categories, each row showing the category's name above a one-row horizontal list of
 * its themes. Each bind creates a new DiyBackgroundAdapter for that row's themes. A tap on the row
 * goes to a CategoryClickListener for its position. The constructor stores itself in the static
 * instance, so that field holds the most recently constructed adapter.
 */
package app.background2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Overwritten by every constructor call; it keeps that adapter, and its activity, reachable
     * statically.
     */
    public static CategoryAdapter instance;
    public Activity activity;

    public List<ThemeCategory> categories = new ArrayList<>();

    public CategoryAdapter(Activity activity, List<ThemeCategory> categories) {
        this.activity = activity;
        this.categories = categories;
        instance = this;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("WrongViewCast") View view = inflater.inflate(R.layout.background2_category_row_item, null, false);
        return new CategoryViewHolder(view, activity);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(categories.get(position).name);

        // The listener holds the position, and it reads the category from this adapter's list when
        // tapped.
        holder.container.setOnClickListener(new CategoryClickListener(this, position));

        // The inner adapter is rebuilt on every bind, so a recycled row always shows the themes of
        // its current category.
        DiyBackgroundAdapter diyBackgroundAdapter = new DiyBackgroundAdapter(activity, categories.get(position).themes);
        holder.categoryList.setAdapter(diyBackgroundAdapter);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView categoryList;
        public TextView titleText;
        public LinearLayout container;

        public CategoryViewHolder(View itemView, Context context) {
            super(itemView);

            categoryList = (RecyclerView) itemView.findViewById(R.id.category_background_list);
            titleText = (TextView) itemView.findViewById(R.id.category_title);
            container = (LinearLayout) itemView.findViewById(R.id.category_container);

            // One span in horizontal orientation makes a single scrolling row. Each holder gets
            // its own manager, since a layout manager can serve only one RecyclerView.
            StaggeredGridLayoutManager horizontalLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            categoryList.setLayoutManager(horizontalLayoutManager);
        }
    }
}
