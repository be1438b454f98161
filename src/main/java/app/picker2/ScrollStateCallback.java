/*
 * Callback wrapper that saves the grid's layout manager state into owner.scrollState before
 * passing the StickerCategory to delegate, so ImageGridLayout.updateItems can restore it.
 */
package app.picker2;

import app.callback2.Callback;
import app.model.media.StickerCategory;

public class ScrollStateCallback implements Callback {
    public final ImageGridLayout owner;
    public final Callback delegate;

    public ScrollStateCallback(ImageGridLayout owner, Callback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onResult(StickerCategory value) {
        owner.scrollState = owner.recyclerView.getLayoutManager().onSaveInstanceState();
        delegate.onResult(value);
    }
}
