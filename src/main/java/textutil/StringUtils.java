package textutil;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Characters as the user sees them, so an emoji made of a surrogate pair counts once; 0 for
     * null.
     */
    public static int codePointCount(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** The text spelled by the given code points. */
    public static String fromCodePoints(int[] codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }
}
