/*
 * Scroll listener that asks the input view to load more GIFs for its current search query when a
 * downward scroll nears the end of the list; the input view's loading flag, set here, blocks
 * further requests while it stays true.
 */
package app.keyboard.panel;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public class GifLoadMoreScrollListener extends WeakRefOnScrollListener<EMyAppInputView> {

    public final EMyAppInputView inputView;

    public GifLoadMoreScrollListener(EMyAppInputView appInputView, EMyAppInputView strongRef) {
        super(strongRef);
        this.inputView = appInputView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) { //check for scroll down
            int total = recyclerView.getLayoutManager().getItemCount();
            // The last visible position is taken from inputView.getGifsLayoutManager(), not from
            // the layout manager passed in through recyclerView.
            int lastVisible = AbstractLayoutManagerUtils.findLastVisibleItemPosition(inputView.getGifsLayoutManager());
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Triggers when the total is at most three rows past the last visible position: with 2
            // spans and lastVisible 40, totals up to 46 start loading and 47 does not.
            if (!inputView.isLoadingMore() && (total <= spanCount * 3 + lastVisible)) {
                inputView.setLoadingMore(true);
                inputView.loadGifs(inputView.getSearchQuery(), true);
            }
        }
    }
}
