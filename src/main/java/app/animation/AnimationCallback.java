/*
 * Receives an animation's start, end and per-frame progress notifications.
 */
package app.animation;

public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onUpdate(float progress);
}
