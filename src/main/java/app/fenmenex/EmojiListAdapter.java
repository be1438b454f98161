/*
 * RecyclerView adapter for text rows, each with an icon. Tapping a label commits that item through
 * the keyboard service. Tapping the icon goes to EditCustomArtClickListener with the row position.
 * One visibility value, fixed at construction, decides for every row whether the icon shows.
 */
package app.fenmenex;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppMyEmojiTextView;

import java.util.List;

import app.ui.LayoutInflaterUtils;

public class EmojiListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> items;
    /**
     * Only -1 shows the icon; any other value hides it in every row.
     */
    public int visibility;

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public EAppMyEmojiTextView label;

        public ItemHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(2131428239);
            this.label = (EAppMyEmojiTextView) view.findViewById(2131429321);
        }
    }

    public EmojiListAdapter(Context context, List<String> list, int visibility) {
        this.context = context;
        this.items = list;
        this.visibility = visibility;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        try {
            itemHolder.label.setText(this.items.get(i));
            if (this.visibility == -1) {
                itemHolder.icon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.icon.setVisibility(View.GONE);
            }
            // Both listeners are rebuilt on each bind and capture position i. They read items at
            // tap time, so they follow the list's contents at that index.
            itemHolder.icon.setOnClickListener(new EditCustomArtClickListener(this, i));
            itemHolder.label.setOnClickListener(new EmojiTextClickListener(this, i));
        } catch (Exception e) {
            // Any exception thrown while binding is only logged at verbose level, and the row
            // keeps whatever it was showing before.
            Log.v("Exception : ", e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflaterUtils.inflate(viewGroup, 2131624207, viewGroup, false));
    }
}
