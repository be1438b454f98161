package suggestions;

import android.view.View;
import android.widget.TextView;

import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import model.Suggestion;

/**
 * One search suggestion; its layout's root is the title. A tap hands the suggestion to
 * clickListener.
 */
public class SearchSuggestions<CTX> extends StaggeredGridLayoutItemViewHolder<CTX> {

    /**
     * Not pressed, then pressed: the order of the two colours of a suggestion's tint.
     */
    public static final int[][] states = new int[][]{
            new int[]{-android.R.attr.state_pressed},
            new int[]{android.R.attr.state_pressed}
    };

    public final TextView title;
    public Suggestion item;
    public SuggestionClickListener clickListener;

    public SearchSuggestions(View itemView, CTX ref) {
        super(itemView, ref);
        title = (TextView) itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && item != null) {
                    clickListener.onSuggestionClick(getAdapterPosition(), item.getId(), item.getId());
                }
            }
        });
    }

    public interface SuggestionClickListener extends SearchSuggestionRecyclerView.OnSearchSuggestionClickListener {
    }
}
