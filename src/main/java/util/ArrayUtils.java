/*
 * Copies a list of Integers into a new int array of the same length and order.
 */
package util;

import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
