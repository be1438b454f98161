package app.diy.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/** Every grid item takes a single span. */
public class EffectsSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public EffectsSpanLookup(EffectsFragment owner) {
    }

    /**
     * With the five-column grid, this puts five items in each row.
     */
    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
