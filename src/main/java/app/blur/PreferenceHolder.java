package app.blur;

/**
 * Listener that BlurredImageLoader takes for asynchronous loads; the loader blurs synchronously,
 * so callers pass null.
 */
public interface PreferenceHolder {
}
