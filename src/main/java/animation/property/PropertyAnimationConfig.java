/*
 * Mutable settings holder for property animations: an interpolator, a duration defaulting to 2000,
 * a map from string keys to PropertyValues, and the AnimationHost given to the constructor. Both
 * value classes are non-static inner classes, so they can only be created through an existing
 * config instance, such as config.new PropertyValues(...).
 */
package animation.property;

import android.util.Property;
import android.view.animation.Interpolator;

import animation.AnimationHost;

import java.util.HashMap;
import java.util.Map;

public class PropertyAnimationConfig {

    public Interpolator interpolator;
    public long duration = 2000L; // default property animation duration
    public Map<String, PropertyValues> propertyAnimators = new HashMap<>();
    public AnimationHost host;

    /**
     * Groups the float values to animate, the Property that applies them and the target objects;
     * the fields are public and stored exactly as passed.
     */
    public class PropertyValues<T> {
        public float[] values;
        public Property property;
        public T[] targets;

        public PropertyValues(float[] values, Property property, T[] targets) {
            this.values = values;
            this.property = property;
            this.targets = targets;
        }
    }

    /**
     * Targets are Integer objects, but values stay a float array like the parent class.
     */
    public class IntPropertyValues extends PropertyValues<Integer> {
        public IntPropertyValues(float[] values, Property property, Integer[] targets) {
            super(values, property, targets);
        }
    }

    public PropertyAnimationConfig(AnimationHost host) {
        this.host = host;
    }
}
