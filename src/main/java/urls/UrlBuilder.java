package urls;

/**
 * Joins a server base URL with the path parts that follow it, e.g. build(base, "json/",
 * "Effects.json") gives base + "json/Effects.json". Nothing is inserted between the parts.
 */
public class UrlBuilder {

    public static String build(String... parts) {
        StringBuilder url = new StringBuilder();
        for (String part : parts) {
            url.append(part);
        }
        return url.toString();
    }
}
