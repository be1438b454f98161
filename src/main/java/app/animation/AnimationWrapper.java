package app.animation;

/**
 * An animation that can be started for a given duration in milliseconds.
 */
public interface AnimationWrapper {
    void startAnimation(long duration);
}
