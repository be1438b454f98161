/*
 * Delivers a single StickerCategory result back to whoever requested it.
 */
package app.callback2;

import app.model.media.StickerCategory;

public interface Callback {
    void onResult(StickerCategory stickerCategory);
}
