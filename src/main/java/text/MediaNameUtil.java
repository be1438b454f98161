package text;

/**
 * Builds media file names and URLs by plain concatenation; no separator is added, so
 * joinUrl("http://", "host/") gives "http://host/".
 */
public class MediaNameUtil {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendExtension(String name, String extension) {
        return concat(name, extension);
    }

    public static String joinUrl(String first, String second) {
        return concat(first, second);
    }
}
