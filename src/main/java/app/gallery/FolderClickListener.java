/*
 * Forwards a tap on a folder row to the adapter's callback, passing that row's folder. The
 * callback is read from the adapter at click time.
 */
package app.gallery;

import android.view.View;

import app.model.media.StickerCategory;

public class FolderClickListener implements View.OnClickListener{

    public final FolderAdapter adapter;
    public final StickerCategory folder;

    public FolderClickListener(FolderAdapter adapter, StickerCategory folder){
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onResult(folder);
    }
}
