/*
 * Sets up a grid of emoji cells about 40dp wide, with as many columns as fit, stretched to fill
 * the width. init copies the given emojis into a list, builds the inner ArrayAdapter and attaches
 * it, returning the grid so creation and init can be chained. The inner adapter reuses recycled
 * cells and rebinds both listeners and the emoji on each getView call.
 */
package app.emoji.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.touch.EmojiImageBinder;
import app.touch.EmojiSelectListener;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Grid of emoji cells for one palette page. arrayAdapter holds the emojis shown.
 */
public class EmojiBaseAdapter extends GridView {
    public ArrayAdapter<EAppEEmoji> arrayAdapter;

    public EmojiBaseAdapter(Context context) {
        super(context);
        // Density times 40, so a density-3 screen gets 120 px columns.
        int width = (int) (context.getResources().getDisplayMetrics().density * 40);
        setColumnWidth(width);
        setNumColumns(AUTO_FIT);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setClipToPadding(false);
    }

    public EmojiBaseAdapter init(EmojiImageBinder clickListener, EmojiSelectListener longClickListener,
            Collection<EAppEEmoji> emojis) {
        // Copying the collection keeps later changes to the caller's collection out of the grid.
        arrayAdapter = new EmojiArrayAdapter(getContext(), new ArrayList<>(emojis), clickListener, longClickListener);
        setAdapter(arrayAdapter);
        return this;
    }

    public static class EmojiArrayAdapter extends ArrayAdapter<EAppEEmoji> {
        public final EmojiImageBinder clickListener;
        public final EmojiSelectListener longClickListener;

        public EmojiArrayAdapter(Context context, ArrayList<EAppEEmoji> emojis, EmojiImageBinder clickListener,
                EmojiSelectListener longClickListener) {
            // Resource id 0 is never inflated because getView is overridden.
            super(context, 0, emojis);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Padding is set only on a new cell; listeners and emoji are rebound every time
            // because a recycled cell may have shown another position.
            EAppEEmojiImageView image = (EAppEEmojiImageView) convertView;
            if (image == null) {
                image = new EAppEEmojiImageView(getContext());
                int padding = (int) (getContext().getResources().getDisplayMetrics().density * 4);
                image.setPadding(padding, padding, padding, padding);
            }
            image.setOnEmojiClickListener(clickListener);
            image.setOnEmojiLongClickListener(longClickListener);
            image.setEmoji(getItem(position));
            return image;
        }
    }
}
