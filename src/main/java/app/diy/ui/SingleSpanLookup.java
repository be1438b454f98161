/*
 * Span lookup giving every position one span, so the two-column grid shows two items per row; the
 * fragment argument is ignored.
 */
package app.diy.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanLookup(LiveBackgroundFragment fragment) {
    }

    // Every item occupies a single span
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
