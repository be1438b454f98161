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

import app.sybeza.SybeZaItemSpacing;
import app.keyboard.panel.GifLoadMoreScrollListener;
import app.keyboard.panel.SearchResultClickListener;
import host.GifKeyboardHost;
import loader.GifSearchLoader;
import ui.gifs.SimpleSybeZaAdapter;

/**
 * Tag cell in the keyboard panel. A tap swaps the tag list for a GIF search on the tag's search
 * term.
 */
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
        // host must supply a context here, because the spinner tint below reads its resources.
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
                        // Besides a context, a tap requires that host is an EMyAppInputView, or
                        // the cast below throws.
                        if (!hasContext()) {
                            return;
                        }

                        // Switch the keyboard panel from the tag list to a GIF search for the tag
                        EMyAppInputView inputView = (EMyAppInputView) TagViewHolder.this.host;
                        // tag must be bound before any tap. After trimming, a term made only of
                        // spaces counts as empty.
                        String searchTerm = tag.getSearchTerm();
                        inputView.categoryLayout.setVisibility(View.GONE);
                        inputView.searchLayout.setVisibility(View.VISIBLE);
                        // loadingView is static on EMyAppInputView and is shown before the search
                        // starts.
                        EMyAppInputView.loadingView.setVisibility(View.VISIBLE);
                        inputView.searchQuery = searchTerm.trim();
                        // A new loader, adapter and click listener are built only for a non-empty
                        // query. Otherwise the previous adapter is reused, so it must already
                        // exist.
                        if (!TextUtils.isEmpty(inputView.searchQuery)) {
                            inputView.searchInput.setText(inputView.searchQuery);
                            inputView.sybeZaLoader = new GifSearchLoader(inputView);
                            inputView.sybeZaAdapter = new SimpleSybeZaAdapter<>(inputView, inputView);
                            inputView.sybeZaAdapter.suggestionClickListener = new SearchResultClickListener(inputView);
                        }
                        SimpleSybeZaAdapter adapter = inputView.sybeZaAdapter;
                        String query = inputView.searchQuery;
                        if (query != null) {
                            adapter.searchQuery = query;
                        }
                        inputView.gifLayoutManager = new TenorStaggeredGridLayoutManager(2, 1);
                        inputView.gifRecyclerView.addItemDecoration(new SybeZaItemSpacing(GifskeyUtils.dpToPx(EMyAppInputView.appContext, 0)));
                        // Adapter, layout manager and scroll listener are wired before searchGifs
                        // runs, so results land in a ready list.
                        inputView.gifRecyclerView.setAdapter(inputView.sybeZaAdapter);
                        inputView.gifRecyclerView.setLayoutManager(inputView.gifLayoutManager);
                        inputView.gifRecyclerView.addOnScrollListener(new GifLoadMoreScrollListener(inputView, inputView));
                        inputView.searchGifs(inputView.searchQuery, false);
                    }
                }
        );

    }

}
