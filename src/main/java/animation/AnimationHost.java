package animation;

/**
 * The object that runs the property animations of a PropertyAnimationConfig.
 */
public interface AnimationHost {
}
