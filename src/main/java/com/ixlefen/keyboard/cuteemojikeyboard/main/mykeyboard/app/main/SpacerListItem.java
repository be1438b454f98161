/*
 * Menu list entry that only adds blank vertical space: createViewHolder builds a plain full-width
 * View of the given height, and bindViewHolder has nothing to fill in.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SpacerListItem extends MenuListItem {

    /**
     * Fixed when the item is built and read each time a holder is created.
     */
    private final int space;

    public SpacerListItem(int space) {
        this.space = space;
    }

    @Override
    public void bindViewHolder(MenuAdapter.MenuViewHolder vHolder) {
        // A spacer has no content to bind, so the cast is the only step; a holder of any other
        // type throws ClassCastException here.
        SpacerListItemHolder holder = (SpacerListItemHolder) vHolder;
    }

    @Override
    public MenuAdapter.MenuViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View spacerView = new View(context);
        // The height is the requested space in raw pixels.
        spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space));

        return new SpacerListItemHolder(spacerView);
    }

    /**
     * Holder with no extra fields, because the spacer view has no children to look up.
     */
    public static class SpacerListItemHolder extends MenuAdapter.MenuViewHolder {

        public SpacerListItemHolder(View itemView) {
            super(itemView);
        }
    }
}
