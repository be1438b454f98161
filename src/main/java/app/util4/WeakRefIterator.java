/*
 * Iterator over weak references that prefetches one live referent. hasNext only checks the
 * prefetched value, and next returns it and then prefetches the following one. Cleared references
 * are dropped from the underlying list as they are passed over.
 */
package app.util4;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class WeakRefIterator<T> implements Iterator<T> {
    public Iterator<WeakReference<T>> source;
    /**
     * The prefetched live referent, or null once the source has no more live entries.
     */
    public T next = null;

    public WeakRefIterator(List<WeakReference<T>> list) {
        this.source = list.iterator();
        // Prefetching in the constructor makes the first hasNext call accurate.
        advance();
    }

    // Skips references that have been cleared, removing them from the list.
    public final void advance() {
        this.next = null;
        // Stops at the first non-null referent. Removal goes through the list's own iterator, so
        // it changes the list held by the owning WeakIterable.
        while (this.source.hasNext() && this.next == null) {
            this.next = this.source.next().get();
            if (this.next == null) {
                this.source.remove();
            }
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public T next() {
        // The value is captured before advance replaces it with the following live referent.
        T t = this.next;
        advance();
        return t;
    }

    @Override // java.util.Iterator
    public void remove() {
        this.source.remove();
    }
}
