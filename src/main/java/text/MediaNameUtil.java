package text;

/**
 * Builds media file names and URLs by plain concatenation; no separator is added, so
 * concat("http://", "host/") gives "http://host/".
 */
public class MediaNameUtil {

    public static String concat(String first, String second) {
        return first + second;
    }
}
