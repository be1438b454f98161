/*
 * Pre-draw step that sizes a shareable GIF item's view from its aspect ratio a single time, then
 * reports the new width and height with the result's id to the holder's selectionListener.
 */
package app.gif.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tenor.android.core.model.impl.Result;

import sizing.HeightListener;
import view.predraw.ViewPreDrawAction;

public class ResizeOnPreDrawListener
        extends ViewPreDrawAction<View> {

    public final int orientation;
    public final float aspectRatio;

    public final ShareableGifViewHolder owner;

    public final Result result;

    public ResizeOnPreDrawListener(ShareableGifViewHolder owner, View view, int orientation, float aspectRatio, Result result) {
        super(view);
        this.owner = owner;
        this.orientation = orientation;
        this.aspectRatio = aspectRatio;
        this.result = result;
    }

    @Override
    public boolean onViewReady(View v) {
        // Removing itself first keeps the resize from running again on later pre-draw passes.
        v.getViewTreeObserver().removeOnPreDrawListener(this);

        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

        // Vertical: height = width / ratio, rounded; width 301 and ratio 2 give 150.5, which
        // Math.round turns into 151.
        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            layoutParams.height = Math.round(v.getMeasuredWidth() / aspectRatio);
        }

        // Horizontal: width = height × ratio, rounded; height 150 and ratio 0.5 give width 75.
        if (orientation == StaggeredGridLayoutManager.HORIZONTAL) {
            layoutParams.width = Math.round(v.getMeasuredHeight() * aspectRatio);
        }

        // The size reported is the one just computed, before setLayoutParams applies it.
        final HeightListener listener = owner.selectionListener;
        if (listener != null) {
            listener.onHeightMeasured(result.getId(), layoutParams.width, layoutParams.height, orientation);
        }

        v.setLayoutParams(layoutParams);
        return true;
    }

}
