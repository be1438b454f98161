/*
 * Shows Tag entries as cells for the keyboard input view. Each cell gets its title, and its
 * thumbnail is loaded through GifLoader with a TagLoadListener. insert replaces the list when
 * clearFirst is false and appends with a range notification when it is true.
 */
package ui.gifs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gif.ui.TagLoadListener;
import app.gif.ui.TagViewHolder;
import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.ListRVAdapter;

import items.TagItem;
import host.GifKeyboardHost;

import java.util.List;

/**
 * The ref must be an EMyAppInputView, since getRef is cast to that type for every TagViewHolder.
 */
public class KeyboardTagAdapter<CTX extends EMyAppInputView>
        extends ListRVAdapter {

    public KeyboardTagAdapter(CTX ref) {
        super(ref);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new TagViewHolder<>(
                LayoutInflaterUtils.inflate(parent, 2131624150, parent, false),
                (EMyAppInputView) getRef()
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TagViewHolder tagHolder = (TagViewHolder) holder;
        // Entries must be TagItems; a null model skips binding.
        final Tag tag = ((TagItem) getList().get(position)).model;
        if (tag != null) {
            tagHolder.tag = tag;
            final String name = tag.getName();
            if (name != null) {
                tagHolder.titleView.setText(name);
            }
            final String image = tag.getImage();
            // Only a non-empty image URL makes the thumbnail visible and starts a load; the
            // listener gets the holder's ref cast to GifKeyboardHost.
            if (!TextUtils.isEmpty(image)) {
                tagHolder.thumbnail.setVisibility(View.VISIBLE);
                GlideTaskParams params = new GlideTaskParams<>(tagHolder.thumbnail, image);
                params.setListener(new TagLoadListener(tagHolder, (GifKeyboardHost) tagHolder.getRef()));
                GifLoader.loadGif(tagHolder.getContext(), params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /**
     * Example: with 5 tags, insert(three tags, true) adds them at positions 5 to 7 and reports
     * that range. insert(empty, true) does nothing, and insert(empty, false) leaves an empty list
     * and refreshes.
     */
    @Override
    public void insert(List items, boolean clearFirst) {
        if (!clearFirst) getList().clear();

        if (!clearFirst && AbstractListUtils.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }

        if (!AbstractListUtils.isEmpty(items)) {
            final int insertIndex = getItemCount();
            final int count = items.size();

            getList().addAll(items);

            if (!clearFirst) notifyDataSetChanged();
            else notifyItemRangeInserted(insertIndex, count);
        }
    }
}
