/*
 * Declares an empty public interface with no methods.
 */
package app.data2;

public interface FieldSource {
}
