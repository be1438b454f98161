/*
 * Tap listener that does the same as ItemClickListener: it sets
 * KeyboardImageHelper.imageCallbackSet and passes the bound Tuple3 and the holder's progress bar
 * and download icon to ThemeAdapter.downloadItem.
 */
package app.diy;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import model.Tuple3;

public class ItemTapListener implements View.OnClickListener {
    public final ThemeAdapter owner;
    public final Tuple3 model;
    public final ThemeAdapter.ThemeViewHolder holder;

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;
        this.owner.downloadItem(this.model, this.holder.progressBar, this.holder.downloadIcon);
    }


    public ItemTapListener(ThemeAdapter themeAdapter, Tuple3 model, int i, ThemeAdapter.ThemeViewHolder holder) {
        this.owner = themeAdapter;
        this.model = model;
        this.holder = holder;
    }
}
