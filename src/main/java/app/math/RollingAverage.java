/*
 * Averages a fixed-length sample array, reporting 0 until index reaches the array length.
 */
package app.math;

public final class RollingAverage {
    public float average = 0.0f;
    public boolean dirty = true;

    public int size;
    public float[] samples;
    public int index = 0;

    public RollingAverage(int size) {
        this.samples = new float[size];
    }

    /**
     * Once full, the mean is computed only while dirty is set and then cached, e.g. samples 1, 2,
     * 3, 4 give 2.5; a zero-length array yields NaN from 0/0.
     */
    public float getAverage() {
        if (index >= samples.length) {
            if (dirty) {
                float sum = 0;
                for (int i = 0; i < samples.length; i++) {
                    sum += samples[i];
                }
                average = sum / samples.length;
                dirty = false;
            }
            return average;
        }
        return 0;
    }
}
