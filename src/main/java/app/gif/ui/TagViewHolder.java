/*
 * Category tile for the keyboard panel whose tap turns the panel into a GIF search for the tile's
 * tag. The click handler casts the host to EMyAppInputView and works in order. It swaps the
 * visible layouts and stores the trimmed search term. It builds a new loader and adapter when the
 * term is non-empty, then resets the grid's layout manager, decorations and scroll listeners.
 * Last, it loads GIFs for the query. The host must be an EMyAppInputView and tag must be bound
 * before a tap, or the handler throws.
 */
package app.gif.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import app.sybeza.GifItemSpacing;
import app.keyboard.panel.GifLoadMoreScrollListener;
import app.keyboard.panel.SearchResultClickListener;
import host.GifKeyboardHost;
import loader.GifSearchLoader;
import ui.gifs.SimpleGifAdapter;

public class TagViewHolder<CTX extends GifKeyboardHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    public CTX host;
    public Context context;

    public final ImageView thumbnail;
    public final TextView titleView;
    public final ProgressBar loadingBar;

    public Tag tag;

    public TagViewHolder(View itemView, CTX host) {
        super(itemView, host);

        this.host = host;
        // The context comes from the host and is used at once to tint the loading bar.
        this.context = host.getContext();

        thumbnail = itemView.findViewById(R.id.item_category_image);
        titleView = itemView.findViewById(R.id.item_category_text);
        loadingBar = itemView.findViewById(R.id.item_category_progress);
        loadingBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.ef_color_corporation),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasContext()) {
                            return;
                        }

                        // Switch the keyboard panel from the tag list to a GIF search for the tag
                        EMyAppInputView inputView = (EMyAppInputView) TagViewHolder.this.host;
                        String searchTerm = tag.getSearchTerm();
                        inputView.getRecentRecycler().setVisibility(View.GONE);
                        inputView.getRecentLayout().setVisibility(View.VISIBLE);
                        EMyAppInputView.secondaryProgressBar.setVisibility(View.VISIBLE);
                        inputView.setSearchQuery(searchTerm.trim());
                        // A term that is empty after trimming keeps the current loader and
                        // adapter, and the steps below rebind those.
                        if (!TextUtils.isEmpty(inputView.getSearchQuery())) {
                            inputView.getCategoryLabel().setText(inputView.getSearchQuery());
                            inputView.setGifsPresenter(new GifSearchLoader(inputView));
                            inputView.setGifsAdapter(new SimpleGifAdapter<>(inputView, inputView));
                            inputView.getGifsAdapter().suggestionClickListener = new SearchResultClickListener(inputView);
                        }
                        SimpleGifAdapter adapter = inputView.getGifsAdapter();
                        String query = inputView.getSearchQuery();
                        // Copies the query into whichever adapter is now current.
                        if (query != null) {
                            adapter.searchQuery = query;
                        }
                        inputView.setGifsLayoutManager(new TenorStaggeredGridLayoutManager(2, 1));
                        // Every old decoration is removed first, so repeated taps do not stack
                        // spacing decorations.
                        while (inputView.getStaggeredRecycler().getItemDecorationCount() > 0) {
                            inputView.getStaggeredRecycler().removeItemDecorationAt(0);
                        }
                        // The spacing is requested as 0 dp.
                        inputView.getStaggeredRecycler().addItemDecoration(new GifItemSpacing(GifskeyUtils.dpToPx(EMyAppInputView.appContext, 0)));
                        inputView.getStaggeredRecycler().setAdapter(inputView.getGifsAdapter());
                        inputView.getStaggeredRecycler().setLayoutManager(inputView.getGifsLayoutManager());
                        // Clearing first leaves a single load-more listener, however many taps
                        // came before.
                        inputView.getStaggeredRecycler().clearOnScrollListeners();
                        inputView.getStaggeredRecycler().addOnScrollListener(new GifLoadMoreScrollListener(inputView, inputView));
                        // The load starts only after the adapter, layout manager and scroll
                        // listener are in place.
                        inputView.loadGifs(inputView.getSearchQuery(), false);
                    }
                }
        );

    }

}
