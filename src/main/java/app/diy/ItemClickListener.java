/*
 * On a click on a theme row, sets KeyboardImageHelper.imageCallbackSet and hands the bound Tuple3,
 * together with the holder's progress bar and download icon, to ThemeAdapter.downloadItem.
 */
package app.diy;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import model.Tuple3;

public class ItemClickListener implements View.OnClickListener {
    public final ThemeAdapter owner;
    public final Tuple3 model;
    /**
     * The views are read from the holder when the click happens, not when the listener is made.
     */
    public final ThemeAdapter.ThemeViewHolder holder;

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.downloadItem(this.model, this.holder.progressBar, this.holder.downloadIcon);
    }


    public ItemClickListener(ThemeAdapter themeAdapter, Tuple3 holderEntity, int i, ThemeAdapter.ThemeViewHolder holder) {
        this.owner = themeAdapter;
        this.model = holderEntity;
        this.holder = holder;
    }
}
