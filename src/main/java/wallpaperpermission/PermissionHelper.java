package wallpaperpermission;

/**
 * Callback types for the wallpaper preview's storage work.
 */
public class PermissionHelper {

    /**
     * Marker for the object that is told when a wallpaper save ends.
     */
    public interface Listener {
    }
}
