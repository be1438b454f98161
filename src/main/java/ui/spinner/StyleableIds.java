/*
 * Holds one public int array of seventeen attribute resource ids; a TypedArray obtained with such
 * an array is indexed by each id's position, so order matters.
 */
package ui.spinner;

public final class StyleableIds {
    // Attribute resource ids, in styleable order
    public static final int[] styleableAttrs = {
            2130969787,
            2130969788,
            2130969789,
            2130969790,
            2130969791,
            2130969792,
            2130969793,
            2130969794,
            2130969795,
            2130969796,
            2130969797,
            2130969798,
            2130969799,
            2130969800,
            2130969801,
            2130969802,
            2130969803,
    };
}
