package app.blurconfig;

import android.graphics.Color;

/**
 * Settings of one blur: the size of the source, the blur radius (1 to 25 for RenderScript), the
 * down-scaling factor applied before blurring and the tint drawn over the source.
 */
public class BlurOptions {
    public int width;
    public int height;
    public int radius = 25;
    public int scale = 1;
    public int color = Color.TRANSPARENT;
}
