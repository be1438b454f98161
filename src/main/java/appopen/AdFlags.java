package appopen;

/**
 * Whether an app-open ad may show when the app comes back to the foreground. Screens that leave
 * the app for a moment (pickers, purchase screens) clear it in onStart and put back the
 * "isLoadOnResumeAppOpen" preference when they are destroyed.
 */
public class AdFlags {
    public static boolean loadOnResume = true;
}
