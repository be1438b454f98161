package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate that allows a veto on changing the value of a property.
 *
 * @param V Value type.
 */
public abstract class VetoableDelegate<V> (
    @JvmField
    var value : V
) : ReadWriteProperty<Any?, V> {

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // A vetoed change is dropped silently and the old value is kept.
        if (!canChange(property, this.value, value)) return
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    /**
     * Can we change the property? Called by [setValue]
     * @param property Property being changed.
     * @param from Old value.
     * @param to New value.
     */
    open fun canChange(property: KProperty<*>, from: V, to: V): Boolean {
        // By default every change is allowed; subclasses override this to reject values.
        return true
    }

}
