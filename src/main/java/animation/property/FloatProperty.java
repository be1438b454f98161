package animation.property;

import android.util.Property;

/**
 * A type-specific variant of {@link android.util.Property} for fields of type {@code float}.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        // Reports Float as the value type of this property.
        super(Float.class, name);
    }

    /**
     * A type-specific variant of {@link #set(Object, Object)} for fields of type {@code float}.
     */
    public abstract void setValue(T object, float value);

    @Override
    public void set(T object, Float value) {
        // Unboxing a null Float throws NullPointerException before setValue runs.
        setValue(object, value.floatValue());
    }
}
