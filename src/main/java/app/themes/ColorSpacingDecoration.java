package app.themes;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given spacing, in dp, on both sides of every item of a horizontal list.
 */
public class ColorSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ColorSpacingDecoration(Context context, int spacingDp) {
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, 0, spacing, 0);
    }
}
