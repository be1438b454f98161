package debug;

/**
 * Switch for the crop screen's log lines; EAppCropImageView.setDebug turns it on.
 */
public class DebugConfig {
    public static boolean enabled;
}
