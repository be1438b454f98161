package animation.property;

import android.util.Property;

/**
 * A type-specific variant of {@link android.util.Property} for fields of type {@code int}.
 */
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        // Reports Integer as the value type of this property.
        super(Integer.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for fields of type {@code int}.
     */
    public abstract void setValue(T object, int value);

    @Override
    public void set(T object, Integer value) {
        // Unboxing a null Integer throws NullPointerException before setValue runs.
        setValue(object, value.intValue());
    }
}
