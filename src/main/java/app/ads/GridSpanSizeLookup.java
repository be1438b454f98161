/*
 * Span-size lookup for a grid layout that gives every position one span, so with a span count of 3
 * each row holds three items.
 */
package app.ads;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public GridSpanSizeLookup(EPurchaseCoinActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
