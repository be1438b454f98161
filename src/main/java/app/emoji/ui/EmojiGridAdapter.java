/*
 * Extends the base emoji adapter with a public recent-emoji source field that the constructor
 * leaves unset.
 */
package app.emoji.ui;

import android.content.Context;

public final class EmojiGridAdapter extends EmojiBaseAdapter {
    public RecentEmojiSource manager;

    public EmojiGridAdapter(Context context) {
        super(context);
    }
}
