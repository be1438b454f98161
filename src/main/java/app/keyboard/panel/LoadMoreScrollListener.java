/*
 * Scroll listener that, on a downward scroll close to the end of the list, marks the input view as
 * loading and asks it for more GIFs for its search query; while the loading flag is true no new
 * request is made.
 */
package app.keyboard.panel;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public class LoadMoreScrollListener extends WeakRefOnScrollListener<EMyAppInputView>  {

    public final EMyAppInputView inputView;

    public LoadMoreScrollListener(EMyAppInputView appInputView, EMyAppInputView strongRef) {
        super(strongRef);
        this.inputView = appInputView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) { //check for scroll down
            int total = recyclerView.getLayoutManager().getItemCount();
            // lastVisible comes from inputView.getGifsLayoutManager(), while total and spanCount
            // come from the recycler's own manager.
            int lastVisible = AbstractLayoutManagerUtils.findLastVisibleItemPosition(inputView.getGifsLayoutManager());
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Example: 3 spans and lastVisible 20 give a threshold of 29, so a total of 29 or
            // fewer starts loading and 30 does not.
            if (!inputView.isLoadingMore() && (total <= spanCount * 3 + lastVisible)) {
                inputView.setLoadingMore(true);
                inputView.loadGifs(inputView.getSearchQuery(), true);
            }
        }
    }
}
