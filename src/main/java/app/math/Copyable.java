/*
 * Empty marker interface whose self-referencing bound makes T the implementing type itself.
 */
package app.math;

public interface Copyable<T extends Copyable<T>> {

}
