package app.emoji.ui;

import android.view.View;

/**
 * One delete step of the palette's backspace key, passed to its listener when one is set.
 */
public class BackspaceRepeatAction implements View.OnClickListener {
    public final EmojiPaletteView paletteView;

    public BackspaceRepeatAction(EmojiPaletteView paletteView) {
        this.paletteView = paletteView;
    }

    @Override
    public void onClick(View view) {
        if (paletteView.backspaceClickListener != null) {
            paletteView.backspaceClickListener.onDeleteClick(view);
        }
    }
}
