/*
 * Appends sb then commonPath onto sb2 and returns sb2's text.
 */
package app.quarorex;

public final class StringUtil {

    public static String concat(StringBuilder sb, StringBuilder sb2, String commonPath) {
        sb2.append(sb.toString());
        sb2.append(commonPath);
        return sb2.toString();
    }
}
