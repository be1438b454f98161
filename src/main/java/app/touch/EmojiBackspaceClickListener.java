package app.touch;

import android.view.View;

public interface EmojiBackspaceClickListener {
    /**
     * Called for each delete step of the emoji palette's backspace key.
     */
    void onDeleteClick(View view);
}
