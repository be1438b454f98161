package strings;

/**
 * Starts a builder holding both parts, for callers that keep appending or turn it into a path.
 */
public class PathBuilder {

    public static StringBuilder concat(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
