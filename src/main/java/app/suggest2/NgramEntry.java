/*
 * Pairs a WordKey with the PrevWords that precede it, as one element of a WordSuggestion's n-gram
 * list. Two entries are equal only when both parts are equal, and the hash XORs both hashes. A
 * null part makes equals and hashCode throw.
 */
package app.suggest2;

import com.android.inputmethod.latin.PrevWords;

public class NgramEntry {
    public final WordKey key;
    public final PrevWords value;

    public NgramEntry(WordKey key, PrevWords value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof NgramEntry)) return false;
        final NgramEntry other = (NgramEntry) that;
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }
}
