package util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small number helpers, and the default colours of the LED key effect.
 */
public class DefaultColors {

    /**
     * The rainbow the LED effect cycles through when a theme or slot names no colours of its own.
     */
    public static ArrayList<Integer> getDefaultColors(Context context) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(0xFFFF0000);
        colors.add(0xFFFF7F00);
        colors.add(0xFFFFFF00);
        colors.add(0xFF00FF00);
        colors.add(0xFF00FFFF);
        colors.add(0xFF0000FF);
        colors.add(0xFF8B00FF);
        return colors;
    }

    public static int[] getColors(List<Integer> colors) {
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }

    /**
     * Linear interpolation: t 0 gives from, t 1 gives to.
     */
    public static float lerpFloat(float from, float to, float t) {
        return from + (to - from) * t;
    }

    public static int lerpInt(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Uniform over min..max, both included.
     */
    public static int randomBetween(Random random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
