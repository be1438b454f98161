package app.sound;

/**
 * A key click sound. A null path is the system default, "no" is silence, "raw" is a raw resource
 * of a theme package (its id in resId), and any other path is a sound file.
 */
public class SoundSource {

    public static final SoundSource DEFAULT = new SoundSource(null);
    public static final SoundSource defaultSource = DEFAULT;
    public static final SoundSource NONE = new SoundSource("no");
    public static final SoundSource NO_SOUND = NONE;

    public final String path;
    public int resId = -1;

    public SoundSource(String path) {
        this.path = path;
    }

    public boolean isDefault() {
        return path == null;
    }

    public boolean isNoSound() {
        return "no".equals(path);
    }
}
