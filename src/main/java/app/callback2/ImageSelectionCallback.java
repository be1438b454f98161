package app.callback2;

/**
 * Asked by ImageSelectListener whether one more image may be selected.
 */
public interface ImageSelectionCallback {
}
