// Stand-in for AndEngine's RatioResolutionPolicy (not on Maven Central): fits the design size into the surface, keeping its ratio.
package resolution;

import android.graphics.RectF;

public class ScaleRatioPolicy {
    public final float ratio;

    public ScaleRatioPolicy(float width, float height) {
        this.ratio = width / height;
    }

    /**
     * The largest rectangle of this ratio that fits the surface, centred in it.
     */
    public RectF viewport(int surfaceWidth, int surfaceHeight) {
        float width = surfaceWidth;
        float height = surfaceWidth / ratio;
        if (height > surfaceHeight) {
            height = surfaceHeight;
            width = surfaceHeight * ratio;
        }
        float left = (surfaceWidth - width) / 2f;
        float top = (surfaceHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }
}
