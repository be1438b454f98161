/*
 * Shows one vertical row per category: a title and a horizontal list of that category's themes.
 * Rows come from two parallel lists, groups and titles. Each bind builds a fresh ThemeListAdapter
 * for the inner list and attaches a CategoryClickListener that carries the row index.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Parallel to titles: row i shows titles.get(i) over groups.get(i). groups alone sets the row
     * count, so titles needs at least as many entries.
     */
    public List<ArrayList<ThemeItem>> groups = new ArrayList<ArrayList<ThemeItem>>();
    public ArrayList<String> titles= new ArrayList<>();




    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        CategoryViewHolder vh = (CategoryViewHolder) viewHolder;

        vh.titleText.setText(titles.get(i));

        vh.container.setOnClickListener(new CategoryClickListener(this,i));

        // A new inner adapter on every bind makes a recycled row show the group at its current
        // position, not the previous one.
        ThemeListAdapter adapter = new ThemeListAdapter(activity, groups.get(i));
        vh.innerList.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_sticker_category, null, false);
        return new CategoryViewHolder(view,activity);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    public CategoryAdapter(Activity activity ,List<ArrayList<ThemeItem>> groups,ArrayList<String> titles){
        this.activity=activity;
        this.groups=groups;
        this.titles=titles;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView innerList;
        public TextView titleText;
        public LinearLayout container;


        public CategoryViewHolder(View itemView, Context context) {
            super(itemView);

            innerList=(RecyclerView) itemView.findViewById(R.id.recyclerCategory);
            titleText=(TextView) itemView.findViewById(R.id.title_text);
            container=(LinearLayout) itemView.findViewById(R.id.container);

            // Each inner list scrolls horizontally. The manager is set once per holder, not on
            // each bind.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            innerList.setLayoutManager(horizontalLayoutManagaer);

        }
    }

}
