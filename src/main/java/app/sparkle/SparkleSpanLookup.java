/*
 * Gives every grid position a span of one, so each sparkle item fills one cell of the grid.
 */
package app.sparkle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp.EAppSparkleListActivity;

public class SparkleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    public SparkleSpanLookup(EAppSparkleListActivity activity) {
    }
}
