/*
 * Menu list entry that shows an icon and a title, coloured by the selected flag it inherits from
 * MenuListItem. createViewHolder inflates the row, and the holder looks up the icon and title
 * views once. bindViewHolder then copies the current fields into those views, so a change to a
 * field appears only after the row is bound again.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.ui.LayoutInflaterUtils;

public class ThemeListItem extends MenuListItem {
    public Drawable icon;
    public String title;
    /**
     * The four colour fields are plain ints and stay 0 until a caller sets them.
     */
    public int tintColor;
    public int selectedTintColor;
    public int textColor;
    public int selectedTextColor;

    public ThemeListItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    @Override
    public void bindViewHolder(MenuAdapter.MenuViewHolder vHolder) {
        ThemeListItemHolder holder = (ThemeListItemHolder) vHolder;
        holder.titleView.setText(title);
        holder.iconView.setImageDrawable(icon);
        // Selected rows take the selected text and tint colours, and other rows take the plain
        // pair; bindViewHolder sets both colours on every call, so a reused row never keeps the
        // last row's colours.
        holder.titleView.setTextColor(selected ? selectedTextColor : textColor);
        holder.iconView.setColorFilter(selected ? selectedTintColor : tintColor);
    }

    @Override
    public MenuAdapter.MenuViewHolder createViewHolder(ViewGroup parent) {
        View root = LayoutInflaterUtils.inflate2(parent,
                2131624141, parent, false);
        return new ThemeListItemHolder(root);
    }

    public static class ThemeListItemHolder extends MenuAdapter.MenuViewHolder {
        public ImageView iconView;
        public TextView titleView;

        /**
         * The views are found once at creation, so later binds don't search the tree.
         */
        public ThemeListItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
