package ui.spinner;

import android.graphics.Color;

public final class ColorTints {
    // Blends the color channels towards white by the given fraction; alpha is kept
    public static int tintColor(int color, float percent) {
        float r = Color.red(color);
        float remaining = 1.0F - percent;

        // Example: channel 100 and percent 0.5 gives (100*0.5/255 + 0.5)*255 = 177.5, truncated to
        // 177. Percent 0 keeps the channel, and percent 1 gives 255.
        int G = (int) ((Color.green(color) * remaining / 255.0F + percent) * 255.0F);
        int B = (int) ((Color.blue(color) * remaining / 255.0F + percent) * 255.0F);

        return Color.argb(Color.alpha(color), (int) ((r * remaining / 255.0F + percent) * 255.0F), G, B);
    }
}
