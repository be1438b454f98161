// Stand-in for UnMaterialTab (com.ruslankishai:unmaterialtab, not on Maven Central): RoundTabLayout is a Material TabLayout with rounded tabs.
package com.ruslankishai.unmaterialtab.tabs;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class RoundTabLayout extends TabLayout {

    public RoundTabLayout(Context context) {
        super(context);
    }

    public RoundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
