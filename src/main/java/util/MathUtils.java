package util;

/**
 * Small numeric helpers of the particle simulation.
 */
public final class MathUtils {

    /**
     * value moved by (random - center) * scale: a little entropy so that particles resting on the
     * same spot drift apart.
     */
    public static float jitter(float random, float center, float scale, float value) {
        return value + (random - center) * scale;
    }
}
