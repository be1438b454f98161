// Stand-in for ChipCloud (com.adroitandroid.chipcloud): a flow of text chips, one selectable at a time, that reports selection changes.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.styleattrs.IndexChangeListener;

/**
 * Chips are plain TextViews with fixed colours, and only single-choice mode exists; the ChipCloud
 * library also offers multi, required and none modes and takes its selected and deselected colours
 * from attributes.
 */
public class ChipCloud extends FlowLayout {

    public enum Mode {
        SINGLE
    }

    private static final int SELECTED_COLOR = Color.parseColor("#E91E63");
    private static final int DESELECTED_COLOR = Color.parseColor("#E0E0E0");

    private Mode mode;
    private Typeface typeface;
    private int textSize = -1;
    private boolean allCaps;
    private IndexChangeListener chipListener;
    private int selectedIndex = -1;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setChipListener(IndexChangeListener chipListener) {
        this.chipListener = chipListener;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        selectedIndex = -1;
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            final TextView chip = new TextView(getContext());
            final int index = getChildCount();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            chip.setPadding(padding, padding / 2, padding, padding / 2);
            chip.setText(label);
            chip.setAllCaps(allCaps);
            if (typeface != null) chip.setTypeface(typeface);
            if (textSize != -1) chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setChipState(chip, false);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chipClicked(index);
                }
            });
            addView(chip);
        }
    }

    private void chipClicked(int index) {
        // In single mode a tap on the selected chip deselects it; a tap on another moves the
        // selection there.
        if (selectedIndex == index) {
            setChipState((TextView) getChildAt(index), false);
            selectedIndex = -1;
            if (chipListener != null) chipListener.onIndexDeselected(index);
            return;
        }
        if (mode == Mode.SINGLE && selectedIndex != -1) {
            int previous = selectedIndex;
            setChipState((TextView) getChildAt(previous), false);
            if (chipListener != null) chipListener.onIndexDeselected(previous);
        }
        selectedIndex = index;
        setChipState((TextView) getChildAt(index), true);
        if (chipListener != null) chipListener.onIndexSelected(index);
    }

    private void setChipState(TextView chip, boolean selected) {
        chip.setSelected(selected);
        chip.setBackgroundColor(selected ? SELECTED_COLOR : DESELECTED_COLOR);
        chip.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
