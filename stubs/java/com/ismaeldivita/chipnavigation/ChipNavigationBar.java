// Stand-in for ChipNavigationBar (com.ismaeldivita.chipnavigation): a horizontal bar of chips built from a menu resource; tapping or selecting a chip reports its item id.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class ChipNavigationBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;
    private int selectedItemId = -1;

    public ChipNavigationBar(Context context) {
        this(context, null);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only cnb_menuResource is read, by scanning the raw attributes by name, so a menu set
        // through a style or theme is not found, and the library's other attributes are ignored.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("cnb_menuResource".equals(attrs.getAttributeName(i))) {
                    int menuRes = attrs.getAttributeResourceValue(i, 0);
                    if (menuRes != 0) setMenuResource(menuRes);
                }
            }
        }
    }

    public void setMenuResource(int menuRes) {
        removeAllViews();
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Each chip shows its title and icon at all times, and the selected one only gets a
            // tinted background, unlike the library, whose selected chip expands to show its
            // title.
            TextView chip = new TextView(getContext());
            chip.setId(item.getItemId());
            chip.setText(item.getTitle());
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            chip.setCompoundDrawablePadding((int) (6 * density));
            chip.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
            chip.setEnabled(item.isEnabled());
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemSelected(v.getId(), true, true);
                }
            });
            addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshChips();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setItemSelected(int id, boolean isSelected, boolean dispatchAction) {
        if (isSelected) {
            if (selectedItemId == id) return;
            selectedItemId = id;
        } else if (selectedItemId == id) {
            selectedItemId = -1;
        }
        refreshChips();
        if (isSelected && dispatchAction && listener != null) {
            listener.onItemSelected(id);
        }
    }

    public void setItemEnabled(int id, boolean isEnabled) {
        View chip = findViewById(id);
        if (chip != null) {
            chip.setEnabled(isEnabled);
            chip.setAlpha(isEnabled ? 1f : 0.4f);
        }
    }

    private void refreshChips() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            boolean selected = chip.getId() == selectedItemId;
            chip.setSelected(selected);
            if (selected) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(20 * density);
                background.setColor(Color.parseColor("#1F000000"));
                chip.setBackground(background);
            } else {
                chip.setBackground(null);
            }
        }
    }
}
