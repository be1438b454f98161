/*
 * Exposes one public table of thirteen integer attribute identifiers, read by index; final fixes
 * the array reference but not its entries.
 */
package app.attrs;

public final class AttributeIds {

    public static final int[] attrIds = new int[]{
            2130969041,
            2130969564,
            2130969565,
            2130969912,
            2130969913,
            2130969914,
            2130969915,
            2130969916,
            2130969917,
            2130969918,
            2130969919,
            2130969920,
            2130970128
    };
}
