/*
 * Declares no members of its own; it only narrows ErrorListener to a separate type.
 */
package app.error;

public interface LoadListener extends ErrorListener {
}
