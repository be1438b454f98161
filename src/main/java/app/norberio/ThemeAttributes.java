/*
 * Exposes one shared array of integer identifiers; only the reference is final, so its elements
 * stay writable.
 */
package app.norberio;

public final class ThemeAttributes {
    public static final int[] THEME_ATTRS = new int[]{
        16842948,
        16842987,
        16842993,
        2130969149,
        2130969150,
        2130969151,
        2130969152,
        2130969153,
        2130969469,
        2130969945,
        2130970059,
        2130970075
    };
}
