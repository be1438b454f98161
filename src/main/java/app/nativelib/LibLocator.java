package app.nativelib;

/**
 * Marks a class that finds native libraries inside the app's APKs.
 */
public interface LibLocator {
}
