/*
 * Key half of an NgramEntry, made of a word and its PositionRange. Equality and hash use both
 * fields, so the open-range rule of PositionRange carries over. Because range is not final,
 * replacing it changes the hash.
 */
package app.suggest2;

import java.util.Arrays;

public final class WordKey {
    public final String word;
    public PositionRange range;

    public WordKey(String word, PositionRange range) {
        this.word = word;
        this.range = range;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof WordKey)) return false;
        final WordKey other = (WordKey) that;
        return this.word.equals(other.word) && this.range.equals(other.range);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {word, range});
    }
}
