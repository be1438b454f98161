package app.diy.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every grid cell takes one span; the fragment argument is not used.
 */
public class SingleSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanSizeLookup2(SoundFragment soundFragment) {
    }

    @Override
    public int getSpanSize(int i) {

        return 1;
    }
}
