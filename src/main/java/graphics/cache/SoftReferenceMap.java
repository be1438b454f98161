/*
 * Key-value map that holds values through soft references, so the garbage collector may reclaim
 * them under memory pressure.
 */
package graphics.cache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class SoftReferenceMap<K, V>  {
    public Hashtable entries;

    public SoftReferenceMap() {
        this.entries = new Hashtable();
    }

    /**
     * Returns the previous value, or null if there was none or it was already cleared; Hashtable
     * rejects a null key.
     */
    public Object put(Object key, Object value) {
        Hashtable entries=this.entries;
        SoftReference softReference =  new SoftReference<>(value) ;
        Reference previousReference= (Reference) entries.put(key, softReference) ;
        return previousReference == null ? null : previousReference.get();
    }


}
