/*
 * Starts the activity's next GIF page load for the current search query when the user scrolls down
 * near the end of the grid; the activity's isLoading flag prevents overlapping requests.
 */
package app.gifs.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public class GifsScrollListener extends WeakRefOnScrollListener<EAppGifsActivity> {

    public final EAppGifsActivity activity;

    public GifsScrollListener(EAppGifsActivity borrower, EAppGifsActivity _activity) {
        super(_activity);
        activity = borrower;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {

            final int size = recyclerView.getLayoutManager().getItemCount();
            final int lastPos = AbstractLayoutManagerUtils.findLastVisibleItemPosition(activity.gridLayoutManager);
            final int span = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());

            // Loads when at most three rows remain past the last visible item, e.g. span 2, last
            // position 10, 16 items: 16 <= 10 + 6, so the flag is set and loading starts.
            if (!activity.isLoading && size <= lastPos + span * 3) {
                activity.isLoading = true;
                activity.loadGifs(activity.searchQuery, true);
            }
        }
    }
}
