/*
 * Backs a staggered GIF grid in the keyboard input view. Type 0 is a placeholder for a replacing
 * insert that brings nothing, type 1 is a full-span suggestion row, and all other types get
 * ActionGifViewHolder cells. insert replaces the list, keeping type 1 entries and clearing
 * resultHeights, or appends to it. A GIF cell is bound with a cached height when one exists,
 * otherwise with an aspect ratio listener, and then loads its tinygif URL. The suggestion click
 * listener and callback reach holders only at creation, so both must be set first.
 */
package ui.gifs;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.ui.ActionGifLoadListener;
import app.gif.ui.ActionGifViewHolder;
import app.gif.ui.ActionResizeListener;
import app.gif.ui.GifViewHolder;
import app.gif.ui.SearchSuggestionViewHolder;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import items.GifItem;
import host.GifHost;
import sizing.HeightListener;
import suggestions.SearchSuggestions;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * getRef is cast to GifHost for every holder, which the CTX bound guarantees.
 */
public class SimpleGifAdapter<CTX extends GifHost>
        extends ListRVAdapter
        implements HeightListener {

    public static final AbstractRVItem NO_RESULT_ITEM = new AbstractRVItem(0, "ID_ITEM_NO_RESULT") {
    };

    public static final AbstractRVItem SEARCH_PIVOT_ITEM = new AbstractRVItem(1, "ID_ITEM_SEARCH_PIVOT") {
    };

    /**
     * Attached to the suggestion list only when a type 1 holder is created, so later changes do
     * not reach existing rows.
     */
    public SearchSuggestions.SuggestionClickListener suggestionClickListener;

    /**
     * Used once per type 1 holder to fetch suggestions.
     */
    public String searchQuery;

    // Measured heights by result id, type 1 only
    public final Map<String, Integer> resultHeights = new ArrayMap<>();

    /**
     * Given to each ActionGifViewHolder when it is created.
     */
    public SearchPivotCallback callback;

    public SimpleGifAdapter(CTX ref, SearchPivotCallback cb) {
        super(ref);
        this.callback = cb;
    }

    /**
     * A false remove replaces the list and a true one appends. Example: with 12 items shown,
     * insert(six GifItems, true) reports notifyItemRangeInserted(12, 6), while insert(empty,
     * false) leaves NO_RESULT_ITEM alone with no cached heights.
     */
    @Override
    public void insert(List items, boolean remove) {
        if (!remove && AbstractListUtils.isEmpty(items)) {
            clearList();
            resultHeights.clear();
            getList().add(NO_RESULT_ITEM);
            notifyDataSetChanged();
            return;
        }

        if (!remove) {
            // Entries whose type is not 1 are dropped, so the suggestion row outlives the replaced
            // results.
            threadSafeRemove(new ListRVAdapter.IThreadSafeConditions() {
                @Override
                public boolean removeIf(Object item) {
                    return ((AbstractRVItem) item).getType() != 1;
                }

                @Override
                public void onItemsRemoved(Stack removedItems) {
                    // ignore
                }
            });
            resultHeights.clear();
        }

        if (!AbstractListUtils.isEmpty(items)) {
            // The batch is accepted when its first element is a GifItem; later elements are not
            // checked.
            if (items.get(0) instanceof GifItem) {
                // Counted before addAll, so it marks where the new range starts.
                final int insertIndex = getItemCount();
                getList().addAll(items);

                if (!remove) notifyDataSetChanged();
                else notifyItemRangeInserted(insertIndex, items.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaggeredGridLayoutItemViewHolder _holder = (StaggeredGridLayoutItemViewHolder) holder;

        // A suggestion row needs no binding; its content was fetched when the holder was created.
        if (_holder instanceof SearchSuggestionViewHolder) {
            Log.w("msg", "GifPivotsRVVH");
            final SearchSuggestionViewHolder pivotsHolder = (SearchSuggestionViewHolder) _holder;
        } else if (_holder instanceof GifViewHolder) {
            Log.w("msg", "GifNoResultsVH");
            GifViewHolder noResultsVH = (GifViewHolder) _holder;
            noResultsVH.setFullWidthWithHeight();
        } else if (_holder instanceof ActionGifViewHolder) {
            Log.w("msg", "SimpleiMEGifItemVH 1");
            ActionGifViewHolder sybeZaVH = (ActionGifViewHolder) _holder;

            if (getList().get(position) instanceof GifItem) {
                final GifItem item = (GifItem) getList().get(position);
                final Object model = item.model;
                if (model instanceof Result) {
                    // A previously measured height is reused instead of the aspect ratio pass.
                    if (resultHeights.containsKey(item.getId())) {
                        sybeZaVH.setHeightInPixel(resultHeights.get(item.getId()));
                    } else {
                        // Not measured yet: size the item from the GIF's aspect ratio before it draws
                        sybeZaVH.selectionListener = this;
                        // The adapter became the holder's selectionListener above, giving it a
                        // route to onHeightMeasured. The listener below is built with type 1, the
                        // only type that method stores.
                        final Result result = (Result) model;
                        if (result != null && sybeZaVH.hasContext()
                                && !AbstractListUtils.isEmpty(result.getMedias())) {
                            final View gifView = sybeZaVH.itemView;
                            // The ratio and the URL below both come from the first media entry's
                            // tinygif rendition, which must be present.
                            final float ratio = result.getMedias().get(0).get("tinygif").getAspectRatio();
                            gifView.getViewTreeObserver()
                                    .addOnPreDrawListener(
                                            new ActionResizeListener(sybeZaVH, gifView, 1, ratio, result));
                        }
                    }

                    final Result result = (Result) model;
                    Log.w("msg", "renderGif 1");
                    if (result != null && sybeZaVH.hasContext()) {
                        sybeZaVH.result = result;
                        // Visibility is set in both branches so a recycled holder never keeps
                        // another result's audio overlay.
                        if (result.isHasAudio()) {
                            sybeZaVH.overlay.setVisibility(View.VISIBLE);
                        } else {
                            sybeZaVH.overlay.setVisibility(View.GONE);
                        }
                        if (!AbstractListUtils.isEmpty(result.getMedias())) {
                            // Binding a GIF with media hides both static progress bars of
                            // EMyAppInputView, which must be set up before the first bind.
                            EMyAppInputView.progressBar.setVisibility(View.GONE);
                            EMyAppInputView.secondaryProgressBar.setVisibility(View.GONE);
                            sybeZaVH.gifUrl = result.getMedias().get(0).get("tinygif").getUrl();
                            Log.w("msg", new StringBuilder("url===").append(sybeZaVH.gifUrl).toString());
                            GlideTaskParams params = new GlideTaskParams<>(sybeZaVH.imageView, sybeZaVH.gifUrl);
                            params.setPlaceholder(result.getPlaceholderColorHex());
                            params.setListener(new ActionGifLoadListener(sybeZaVH, (GifHost) sybeZaVH.getRef()));
                            GifLoader.loadGif(sybeZaVH.getContext(), params);
                        }
                    }
                }
            }

        }
    }

    /**
     * Type 1 yields a full-span suggestion row, type 0 the placeholder, and every other type an
     * ActionGifViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final StaggeredGridLayoutItemViewHolder ret;
        switch (type) {
            case 1:
                Log.w("msg", "TYPE_SEARCH_PIVOT");
                final SearchSuggestionViewHolder suggestionHolder =
                        new SearchSuggestionViewHolder<>(inflater.inflate(2131624196, parent, false), (GifHost) getRef());
                ret = suggestionHolder;

                ret.setFullSpan(true);

                // Suggestions for the current searchQuery are fetched here only, never on
                // rebinding.
                suggestionHolder.suggestionList.setOnSearchSuggestionClickListener(suggestionClickListener);
                suggestionHolder.fetchSuggestions(searchQuery);
                break;
            case 0:
                ret = new GifViewHolder<>(inflater.inflate(2131624195, parent, false),
                        (GifHost) getRef());
                break;
            default:
                Log.w("msg", "GifItemVH");
                ret = new ActionGifViewHolder<>(inflater.inflate(2131624189, parent, false),
                        (GifHost) getRef(), callback);
                break;
        }

        return ret;
    }

    /**
     * Stores the height under the item id for type 1 and ignores other types; an id reported twice
     * keeps the latest height.
     */
    @Override
    public void onHeightMeasured(String id, int position, int measuredHeight, int type) {
        switch (type) {
            case 1:
                resultHeights.put(id, measuredHeight);
                break;
        }
    }

    /**
     * Each entry must be an AbstractRVItem.
     */
    @Override
    public int getItemViewType(int position) {
        return ((AbstractRVItem) getList().get(position)).getType();
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /**
     * Declares no methods; an instance only travels into each ActionGifViewHolder.
     */
    public interface SearchPivotCallback {
    }
}
