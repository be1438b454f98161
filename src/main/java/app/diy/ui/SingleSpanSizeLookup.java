/*
 * Gives every grid position a span of one, so each item fills one column. The constructor argument
 * is ignored.
 */
package app.diy.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanSizeLookup(AnimationsFragment animationsFragment) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
