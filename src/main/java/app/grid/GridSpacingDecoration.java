/*
 * Gives each grid item left, right and bottom offsets so that columns share the horizontal gap
 * evenly. The column is the adapter position modulo spanCount, so spanCount must not be zero.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) + 0;
        // A view with no adapter position reports a negative value, and its offsets are left as
        // they are.
        if (childAdapterPosition >= 0) {
            int spans = this.spanCount;
            int column = childAdapterPosition % spans;
            int space = this.spacing;
            // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1 gets
            // 20 and 20, and column 2 gets 10 and 30, so neighbouring cells always add up to a 30
            // gap.
            rect.left = space - ((column * space) / spans);
            rect.right = ((column + 1) * space) / spans;
            rect.bottom = space;
        }
    }
}
