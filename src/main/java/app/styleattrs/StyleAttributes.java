/*
 * Exposes one shared array of integer identifiers; only the reference is final, so any caller can
 * still change its elements.
 */
package app.styleattrs;

public final class StyleAttributes {
    public static final int[] STYLE_ATTRS = new int[]{
        2130968638,
        2130969014,
        2130969015,
        2130969016,
        2130969243,
        2130969454,
        2130969724,
        2130969992,
        2130969993,
        2130969997,
        2130969998,
        2130970259,
        2130970339,
        2130970356
    };
}
