/*
 * When tapped, commits the list item at a fixed row position into the focused field through the
 * keyboard service. The position is set at bind time, but the text is read from the adapter's list
 * at tap time.
 */
package app.fenmenex;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public class EmojiTextClickListener implements View.OnClickListener {
        public final EmojiListAdapter adapter;
        public final int position;

        /**
         * The parameter named representEmoji is the row position that gets stored.
         */
        public EmojiTextClickListener(EmojiListAdapter adapter, int representEmoji) {
            this.adapter = adapter;
            this.position = representEmoji;
        }

        @Override
        public void onClick(View view) {
            LatinIME.instance.commitText(this.adapter.items.get(this.position));
        }
}
