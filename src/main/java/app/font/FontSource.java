/*
 * Identifies a font by a path relative to the font directory. A null path stands for the platform
 * default typeface, and defaultSource is the shared instance for that case.
 */
package app.font;

public class FontSource {

    public static final FontSource defaultSource;
    public final String path;

    static {
        defaultSource = new FontSource(null);
    }

    public FontSource(String path) {
        this.path = path;
    }

    public boolean isDefault() {
        return path == null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FontSource)) return false;

        FontSource foreign = (FontSource) o;

        // Two default sources are equal. Otherwise the paths are compared as strings.
        if (foreign.isDefault() && isDefault()) return true;

        return foreign.path != null && foreign.path.equals(path);
    }
}
