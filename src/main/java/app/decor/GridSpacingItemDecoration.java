package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  public int spanCount;
  public int spacing;
  public boolean includeEdge;

  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int itemPosition = parent.getChildAdapterPosition(view); // item position
    int column = itemPosition % spanCount; // item column

    if (includeEdge) {
      // Outer edges also get spacing; every row gets a bottom gap and the first row a top gap.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;
      if (itemPosition < spanCount) {
        outRect.top = spacing; // top edge
      }
      outRect.bottom = spacing; // item bottom
      return;
    }

    // Left and right insets share the spacing so every column keeps the same width. With 3 columns
    // and a spacing of 30, the left/right insets are 0/20, 10/10 and 20/0.
    outRect.left = column * spacing / spanCount;
    outRect.right = spacing - (column + 1) * spacing / spanCount;

    // Only rows after the first get a top gap.
    if (itemPosition >= spanCount) {
      outRect.top = spacing; // item top
    }
  }
}
