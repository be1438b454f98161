/*
 * Gives every position a span of one, so each sound takes exactly one of the grid's columns.
 */
package app.diy.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public class SoundSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public SoundSpanLookup(SoundFragment soundFragment) {
    }

    @Override
    public int getSpanSize(int i) {

        return 1;
    }
}
