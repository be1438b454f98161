/*
 * Callback pair: a readiness signal, then delivery of a GroupedItems result.
 */
package app.data;

public interface ItemCallback {
    void onReady();

    void onResult(GroupedItems groupedItems);
}
