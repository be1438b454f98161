/*
 * Fills a RecyclerView with tag cells, each built from a TagItem whose Tag supplies a title and an
 * optional thumbnail loaded through GifLoader. insert either replaces the list or appends to it,
 * and sends the matching notification. Every holder receives the activity and the TagCallback,
 * along with the ref cast to GifKeyboardHost.
 */
package ui.gifs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.ui.EAppGifViewHolder;
import app.gif.ui.EAppLoadListener;
import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.ListRVAdapter;

import items.TagItem;
import host.GifKeyboardHost;

import java.util.List;

public class GifsAppTagAdapter<CTX extends EAppGifsActivity>
        extends ListRVAdapter {

    /**
     * Passed, with callback, into every EAppGifViewHolder created.
     */
    public EAppGifsActivity activity;

    public TagCallback callback;

    public GifsAppTagAdapter(CTX ref, EAppGifsActivity activity, TagCallback cb) {
        super(ref);
        this.activity = activity;
        this.callback = cb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new EAppGifViewHolder<>(
                LayoutInflaterUtils.inflate(parent, 2131624150, parent, false),
                (GifKeyboardHost) getRef(), this, activity, callback
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EAppGifViewHolder tagHolder = (EAppGifViewHolder) holder;
        // Every list entry must be a TagItem; a null Tag leaves the holder unbound.
        final Tag tag = ((TagItem) getList().get(position)).model;
        if (tag != null) {
            tagHolder.tag = tag;
            final String name = tag.getName();
            if (name != null) {
                tagHolder.titleView.setText(name);
            }
            final String image = tag.getImage();
            // The thumbnail is shown and loaded only for a non-empty image URL; otherwise its
            // visibility is not touched here.
            if (!TextUtils.isEmpty(image)) {
                tagHolder.thumbnail.setVisibility(View.VISIBLE);
                GlideTaskParams params = new GlideTaskParams<>(tagHolder.thumbnail, image);
                params.setListener(new EAppLoadListener(tagHolder, (GifKeyboardHost) tagHolder.getRef()));
                GifLoader.loadGif(tagHolder.getContext(), params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /**
     * A false clearFirst replaces the list and a true one appends. Example: with 8 tags shown,
     * insert(four tags, true) calls notifyItemRangeInserted(8, 4), while insert(empty, false)
     * empties the list and refreshes.
     */
    @Override
    public void insert(List items, boolean clearFirst) {
        if (!clearFirst) getList().clear();

        if (!clearFirst && AbstractListUtils.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }

        if (!AbstractListUtils.isEmpty(items)) {
            // Read after any clearing, so on append it is the first new position.
            final int insertIndex = getItemCount();
            final int count = items.size();

            getList().addAll(items);

            if (!clearFirst) notifyDataSetChanged();
            else notifyItemRangeInserted(insertIndex, count);
        }
    }

    /**
     * Its one method takes a search term; an instance is handed to each holder.
     */
    public interface TagCallback {

        void onTagSelected(String searchTerm);
    }
}
