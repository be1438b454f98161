/*
 * RecyclerView adapter that shows a list of Suggestion items in SearchSuggestions view holders.
 * onCreateViewHolder inflates each row. onBindViewHolder sets the title text and tints the title
 * background with the item's color. insert replaces the whole list and refreshes the view. Row
 * view types come from each Suggestion's getType. The listener field, when set, is handed to each
 * bound holder.
 */
package ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.adapter.ListRVAdapter;

import java.util.List;

import app.ui.LayoutInflaterUtils;

import model.Suggestion;

import suggestions.SearchSuggestions;

public class TenorGridAdapter<CTX extends IBaseView> extends ListRVAdapter {
    public SearchSuggestions.SuggestionClickListener listener;
    public TenorGridAdapter(final IBaseView context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every view type gets the same inflated row; getRef() is passed on to the holder.
        return new SearchSuggestions<>( LayoutInflaterUtils.inflate(parent, 2131624146, parent, false), getRef());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof SearchSuggestions) {
            final SearchSuggestions viewHolder = (SearchSuggestions) holder;
            final Suggestion item = (Suggestion) getList().get(position);
            final SearchSuggestions.SuggestionClickListener clickListener = listener;

            // Skips binding when the holder has no context or the list slot is null, so a recycled
            // holder keeps its earlier contents.
            if (viewHolder.hasContext() && item != null) {
                    viewHolder.item = item;

                    // A null listener leaves whatever listener the recycled holder already had.
                    if (clickListener != null) {
                        viewHolder.clickListener = clickListener;
                    }

                    viewHolder.title.setText(item.getId());

                    TextView title = viewHolder.title;
                    // Tint the suggestion background with the item's color and the fallback color.
                    if( title instanceof TintableBackgroundView){
                        // ColorStateList pairs each state set in SearchSuggestions.states with the
                        // color at the same index. The first state therefore gets the item color
                        // and the second gets the second color.
                        ViewCompat.setBackgroundTintList(title, new ColorStateList(SearchSuggestions.states,
                                new int[]{ContextCompat.getColor(viewHolder.getContext(), item.colorRes),
                                        ContextCompat.getColor(viewHolder.getContext(), 2131100566)}));

                    }
                    else{
                        // Views without background tint support get their background drawable
                        // tinted instead.
                        Drawable drawable = title.getBackground();
                        if(drawable instanceof TintAwareDrawable){
                            DrawableCompat.setTintList(
                                    drawable,
                                    new ColorStateList(SearchSuggestions.states,
                                new int[]{ContextCompat.getColor(viewHolder.getContext(), item.colorRes),
                                        ContextCompat.getColor(viewHolder.getContext(), 2131100566)}));
                        }
                        else{
                            // Last fallback applies the item color alone to every state; a missing
                            // context or background throws IllegalArgumentException.
                            Context context = viewHolder.getContext();
                            int color=item.colorRes;
                            if (context == null || drawable == null) {
                                throw new IllegalArgumentException("inputs cannot be null, context: "
                                        + context + ", drawable: " + drawable);
                            }
                            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
                        }
                    }
            }
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewType(final int position) {
        // A null list entry here throws NullPointerException, unlike in onBindViewHolder, which
        // skips it.
        return ((Suggestion) getList().get(position)).getType();
    }

    /**
     * Empty input only refreshes the view and keeps the current list; otherwise the list is fully
     * replaced, and append is not read.
     */
    @Override
    public void insert(final List items, final boolean append) {
        if (AbstractListUtils.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }

        getList().clear();
        getList().addAll(items);
        notifyDataSetChanged();
    }

}
