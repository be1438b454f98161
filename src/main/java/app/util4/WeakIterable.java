/*
 * Iterable over weakly held items; each iterator skips cleared references and removes them from
 * refs as it goes.
 */
package app.util4;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeakIterable<T> implements Iterable<T> {
    public List<WeakReference<T>> refs = new ArrayList<>();

    @Override // java.lang.Iterable
    public Iterator<T> iterator() {
        return new WeakRefIterator<>(this.refs);
    }


}
