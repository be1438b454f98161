/*
 * Base for drawer menu rows: each subclass creates and binds its own holder type and carries a
 * selected flag.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.view.ViewGroup;

public abstract class MenuListItem<T extends MenuAdapter.MenuViewHolder> {

    public boolean selected;

    public abstract T createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T viewHolder);

}
