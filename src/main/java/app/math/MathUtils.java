/*
 * Static float helpers whose only state is the shared random generator; the sine and cosine
 * functions trade accuracy for speed by indexing a 16384-entry table, and atan2 uses a rational
 * approximation.
 */
package app.math;

import com.badlogic.gdx.math.RandomXS128;

import java.util.Random;

public final class MathUtils {
    /**
     * Reassignable; each random helper reads whatever Random is stored here at call time.
     */
    public static Random random = new RandomXS128();


    public static class SinTable {
        public static final float[] table = new float[16384];

        static {
            for (int i = 0; i < 16384; i++) {
                table[i] = (float) Math.sin((i + 0.5f) / 16384.0f * ((float) Math.PI * 2.0f));
            }
            // Exact values at the multiples of 90 degrees.
            for (int i2 = 0; i2 < 360; i2 += 90) {
                float radians = i2 * 0.017453292f;
                // 45.511112 is about 16384/360, so these four angles land on indices 0, 4096, 8192
                // and 12288.
                table[((int) (45.511112f * i2)) & 16383] = (float) Math.sin(radians);
            }
        }
    }

    public static float fastSin(float f) {
        return app.math.MathUtils.SinTable.table[((int) (2607.5945f * f)) & 16383];
    }

    public static float fastSinDeg(float f) {
        // The int cast truncates toward zero and the 16383 mask wraps negatives too:
        // fastSinDeg(90) reads index 4096, and fastSinDeg(-90) reads 12288, the 270-degree slot.
        return app.math.MathUtils.SinTable.table[((int) (45.511112f * f)) & 16383];
    }

    public static float fastCos(float f) {
        // Same table via cos x = sin(x + π/2); 2607.5945 is about 16384/(2π).
        return app.math.MathUtils.SinTable.table[((int) ((1.5707964f + f) * 2607.5945f)) & 16383];
    }

    public static float fastCosDeg(float f) {
        return app.math.MathUtils.SinTable.table[((int) ((90.0f + f) * 45.511112f)) & 16383];
    }

    public static float clamp(float f, float f2, float f3) {
        return f < f2 ? f2 : f > f3 ? f3 : f;
    }

    public static boolean isEqual(float f, float f2) {
        return Math.abs(f - f2) <= 1.0E-6f;
    }

    public static boolean isZero(float f) {
        return Math.abs(f) <= 1.0E-6f;
    }

    public static boolean isZero(float f, float f2) {
        return Math.abs(f) <= f2;
    }

    public static int nextPowerOfTwo(int i) {
        if (i == 0) {
            return 1;
        }
        // Subtracting one first keeps exact powers unchanged (16 stays 16, 17 becomes 32); inputs
        // above 2^30 overflow to Integer.MIN_VALUE.
        int i2 = i - 1;
        int i3 = i2 | (i2 >> 1);
        int i4 = i3 | (i3 >> 2);
        int i5 = i4 | (i4 >> 4);
        int i6 = i5 | (i5 >> 8);
        return (i6 | (i6 >> 16)) + 1;
    }

    public static float randomFloat() {
        return random.nextFloat();
    }

    public static float randomFloatUpTo(float f) {
        return random.nextFloat() * f;
    }

    public static int randomInt(int i) {
        // Returns 0 to i inclusive; a negative i gives a non-positive bound, which nextInt rejects
        // with IllegalArgumentException.
        return random.nextInt(i + 1);
    }

    public static float atan2(float f, float f2) {
        if (f2 == 0.0f) {
            if (f > 0.0f) {
                return 1.5707964f;
            }
            return f == 0.0f ? 0.0f : -1.5707964f;
        }
        // f is y and f2 is x; atan2(1, 1) takes the |z| ≥ 1 branch and returns 1.5707964 − 1/1.28
        // ≈ 0.7895 against a true 0.7854.
        float f3 = f / f2;
        if (Math.abs(f3) < 1.0f) {
            float f4 = f3 / ((0.28f * f3 * f3) + 1.0f);
            if (f2 >= 0.0f) {
                return f4;
            }
            return f4 + (f < 0.0f ? -3.1415927f : (float) Math.PI);
        }
        float f5 = 1.5707964f - (f3 / ((f3 * f3) + 0.28f));
        return f < 0.0f ? f5 - 3.1415927f : f5;
    }
}
