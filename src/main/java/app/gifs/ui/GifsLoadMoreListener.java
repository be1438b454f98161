/*
 * Asks the activity to load more GIFs for its current search query when a downward scroll brings
 * the last visible item within three rows of the list's end, using the activity's isLoading flag
 * so only one request starts at a time.
 */
package app.gifs.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public class GifsLoadMoreListener extends WeakRefOnScrollListener<EAppGifsActivity> {

    public final EAppGifsActivity activity;

    public GifsLoadMoreListener(EAppGifsActivity borrower, EAppGifsActivity _activity) {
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

            // Example: span 3, last visible position 20, 29 items: 29 <= 20 + 9, so loading
            // starts; isLoading is set before loadGifs so later scroll events skip this block.
            if (!activity.isLoading && size <= lastPos + span * 3) {
                activity.isLoading = true;
                activity.loadGifs(activity.searchQuery, true);
            }
        }
    }
}
