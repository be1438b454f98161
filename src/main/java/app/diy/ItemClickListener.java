package app.diy;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import model.HolderEntity;

/**
 * Starts downloading one theme item, reporting into the holder's progress and download icon views.
 */
public class ItemClickListener implements View.OnClickListener {
    public final ThemeAdapter owner;
    public final HolderEntity model;
    public final ThemeAdapter.ThemeViewHolder holder;

    @Override
    public void onClick(View view) {
        // The flag is set before the download call, on every click.
        KeyboardImageHelper.isAppOpenPending = true;
        this.owner.downloadItem(this.model, this.holder.progress, this.holder.downloadIcon);
    }


    public ItemClickListener(ThemeAdapter themeAdapter, HolderEntity holderEntity, int i, ThemeAdapter.ThemeViewHolder holder) {
        this.owner = themeAdapter;
        this.model = holderEntity;
        this.holder = holder;
    }
}
