/*
 * Draws a spinning progress arc whose sweep shrinks and grows by a fixed step on every draw call.
 * Each draw recomputes the arc's square bounds only when the canvas size changes. It then rotates
 * the canvas about its centre by an angle that advances every frame, strokes the arc and calls
 * invalidateSelf so that drawing repeats. Paint colour, stroke width, default bounds and radius
 * limits all come from resources at construction. The constant state keeps only those Resources,
 * so each copy starts its animation fresh.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends MatrixDrawable {
    public CircularProgressState constantState;
    public int[] lastSize;
    public Paint paint;
    public float rotation;
    /**
     * Radius limits in pixels used by draw: index 0 is the floor and index 1 is the cap.
     */
    public int[] strokeSizes;
    /**
     * True while the sweep angle is being decreased each frame, and false while it is being
     * increased.
     */
    public boolean growing;
    public RectF arcBounds;
    public float sweepAngle;


    public CircularProgressDrawable(Resources pResources) {
        this.rotation = 0.0f;
        this.sweepAngle = 270.0f;
        this.paint = new Paint();
        this.arcBounds = new RectF();
        this.growing = true;
        // Starting at -1 guarantees that the first draw computes the arc bounds.
        this.lastSize = new int[]{-1, -1};
        int iColor = pResources.getColor(2131099679);
        this.constantState = new CircularProgressState(pResources);
        this.strokeSizes = new int[]{
                (int) pResources.getDimension(2131165334),
                (int) pResources.getDimension(2131165333)
        };
        // The default bounds are a square whose side comes from a single resource dimension.
        setBounds(0, 0,
                (int)pResources.getDimension(2131165335),
                (int)pResources.getDimension(2131165335));
        this.paint.setAntiAlias(true);
        this.paint.setColor(iColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(
                pResources.getDimension(2131165336));
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int pAlpha) {
        this.paint.setAlpha(pAlpha);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(Canvas pCanvas) {
        if (this.lastSize[0] != pCanvas.getWidth() || this.lastSize[1] != pCanvas.getHeight()) {
            // The radius is half the smaller of width/8 and height/5 (integer division), capped by
            // strokeSizes[1] and then raised to at least strokeSizes[0]. For example, an 800x500
            // canvas gives min(100, 100)/2 = 50 before the limits are applied.
            int iMin =
                    Math.min(Math.min(pCanvas.getWidth() / 8, pCanvas.getHeight() / 5) / 2,
                    this.strokeSizes[1]);
            int iMax = Math.max(iMin, this.strokeSizes[0]);
            // The bounds form a square of side 2*radius centred on the canvas, so the arc is a
            // circle.
            int[] centerCoords = {pCanvas.getWidth() / 2, pCanvas.getHeight() / 2};
            this.arcBounds.left = (float) (centerCoords[0] - iMax);
            this.arcBounds.right = (float) (centerCoords[0] + iMax);
            this.arcBounds.top = (float) (centerCoords[1] - iMax);
            this.arcBounds.bottom = (float) (centerCoords[1] + iMax);
            int[] dims = {pCanvas.getWidth(), pCanvas.getHeight()};
            this.lastSize = dims;
        }
        // When an override matrix is set, it replaces the canvas matrix before the arc is drawn.
        Matrix matrix = this.matrixOverride;
        if (matrix != null) {
            pCanvas.setMatrix(matrix);
        }
        // Saving and restoring keeps the per-frame rotation from affecting the canvas after this
        // draw.
        pCanvas.save();
        pCanvas.rotate(this.rotation, (float) (pCanvas.getWidth() / 2),
                (float) (pCanvas.getHeight() / 2));
        pCanvas.drawArc(this.arcBounds, 0.0f, this.sweepAngle, false, this.paint);
        pCanvas.restore();
        // The canvas matrix is copied into the inherited matrix field after the rotation has been
        // undone.
        pCanvas.getMatrix(this.matrix);
        // Rotation advances 2.85 degrees per frame and wraps at 360.
        this.rotation = (this.rotation + 2.85f) % 360.0f;
        // Starting from 270, the sweep drops 7.25 per frame and reaches about 1.75 after 37
        // frames. It then rises and stops growing at about 364.25 after 50 more frames, when the
        // direction flips again.
        if (this.growing) {
            this.sweepAngle -= 7.25f;
            if (this.sweepAngle <= 5.0f) {
                this.growing = false;
            }
        } else {
            this.sweepAngle += 7.25f;
            if (360.0f <= this.sweepAngle) {
                this.growing = true;
            }
        }
        // Requesting a redraw here is what drives the next animation step.
        invalidateSelf();
    }

    @Override
    public ConstantState getConstantState() {
        // Changing configurations are refreshed on each call so the returned shared state matches
        // this drawable.
        this.constantState.changingConfigurations = getChangingConfigurations();
        return this.constantState;
    }


    /**
     * Stores only Resources, so each new drawable starts with the default rotation and sweep.
     */
    public static final class CircularProgressState extends ConstantState {
        public int changingConfigurations;
        public Resources resources;

        public CircularProgressState(Resources resources) {
            this.resources = resources;
        }

        @Override
        public int getChangingConfigurations() {
            return this.changingConfigurations;
        }

        @Override
        public Drawable newDrawable() {
            return new CircularProgressDrawable(this.resources);
        }

        @Override
        public Drawable newDrawable(Resources resources2) {
            // Uses the Resources passed by the caller instead of the stored ones.
            return new CircularProgressDrawable(resources2);
        }
    }
}
