/*
 * Turns raw code-point arrays and parallel lists into Strings, PositionRanges and NgramEntry
 * objects, then acts as a sortable, hashable value. The constructor is the only way data comes in.
 * compareTo orders suggestions by range start. equals and hashCode use the word, the range, the
 * n-grams and the flags. toString writes all of it out as text.
 */
package app.suggest2;

import textutil.StringUtils;

import com.android.inputmethod.latin.PrevWords;

import java.util.ArrayList;
import java.util.Arrays;

/** Represents the suggestion of a word or phrase. */
public final class WordSuggestion implements Comparable {
    public final String word;
    public final PositionRange range;
    public final ArrayList<NgramEntry> ngrams;
    public final boolean notAWord;
    public final boolean possiblyOffensive;
    public final boolean hasNgrams;
    public final boolean beginningOfSentence;
    public int cachedHash = 0;

    /** Used for sorting suggestions */
    @Override
    public int compareTo(Object that) {
        // A larger start sorts first. With starts 2 and 5, comparing 2 to 5 returns 1, so the
        // suggestion at 5 comes first. Passing any other type throws ClassCastException.
        WordSuggestion other = (WordSuggestion) that;
        final int startA = this.range.start;
        final int startB = other.range.start;
        if (startA < startB) {
            return 1;
        } else if (startA > startB) {
            return -1;
        } else { // sort alphabetically if the starts match
            return this.word.compareTo(other.word);
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof WordSuggestion)) return false;
        final WordSuggestion other = (WordSuggestion) that;
        // beginningOfSentence is not compared, so suggestions that differ only in it are equal. A
        // null ngrams list equals only another null.
        return this.range.equals(other.range)
            && this.word.equals(other.word)
            && ((this.ngrams != null)
                ? this.ngrams.equals(other.ngrams)
                : other.ngrams == null)
            && this.notAWord == other.notAWord
            && this.possiblyOffensive == other.possiblyOffensive
            && this.hasNgrams == other.hasNgrams
        ;
    }

    @Override
    public int hashCode() {
        // 0 means the hash has not been computed yet, so a hash that really is 0 is computed again
        // on every call. Leaving out hasNgrams stays consistent, because equals checks more than
        // the hash does.
        if (cachedHash == 0) {
            cachedHash = Arrays.hashCode(
                new Object[] {word, range, ngrams, notAWord, possiblyOffensive});
        }
        return cachedHash;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(" word="); sb.append(this.word); sb.append(",");
        sb.append(range);

        if (beginningOfSentence) sb.append(",beginning_of_sentence=true");
        if (notAWord) sb.append(",not_a_word=true");
        if (possiblyOffensive) sb.append(",possibly_offensive=true");
        sb.append("\n");

        if (hasNgrams) {
            for (NgramEntry ngram: this.ngrams) {
                sb.append(" ngram="); sb.append(ngram.key.word); sb.append(",");
                sb.append(ngram.key.range); sb.append("\n");
                // Writes one line per previous word, up to the PrevWords size.
                for (int i = 0; i < ngram.value.size; i++) {
                    sb.append("  prev_word[");
                    sb.append(i); sb.append("]=");
                    // previous words are numbered from 1
                    final int n = i + 1;
                    final PrevWords prevWords = ngram.value;
                    // Index i becomes n = i + 1 and maps back to words[i]. For example, with size
                    // 2 and i = 1, n is 2 and words[1] is read. Outside 1..size, null is written.
                    sb.append(n > 0 && n <= prevWords.size ? prevWords.words[n - 1].word : null);
                    if (n > 0 && n <= prevWords.size && prevWords.words[n - 1].beginningOfSentence) {
                        sb.append(",beginning_of_sentence=true");
                    }
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public WordSuggestion(
        int[] word,
        boolean notAWord,
        boolean possiblyOffensive,
        boolean hasNgrams,
        boolean beginningOfSentence,
        int[] range,
        ArrayList<int[][]> ngramPrevWordsCodePoints,
        ArrayList<boolean[]> ngramPrevWordsIsEmpty,
        ArrayList<int[]> ngramWord,
        ArrayList<int[]> ngramRange
    ) {
        // word holds Unicode code points, which are converted to a String.
        this.word = StringUtils.fromCodePoints(word);
        this.range = toRange(range);
        ArrayList<NgramEntry> ngrams = new ArrayList<>();
        this.beginningOfSentence = beginningOfSentence;
        this.notAWord = notAWord;
        this.possiblyOffensive = possiblyOffensive;
        this.hasNgrams = hasNgrams;
        // The four n-gram lists are parallel: index i of each describes the same n-gram. Each must
        // therefore be at least as long as ngramWord, and each empty-flag array at least as long
        // as its code-point array.
        for (int i = 0, l = ngramWord.size(); i < l; i++) {
            WordKey ngramKey = new WordKey(
                StringUtils.fromCodePoints(ngramWord.get(i)), toRange(ngramRange.get(i)));
            int[][] ngramPrevWordsCodePoint = ngramPrevWordsCodePoints.get(i);
            boolean[] ngramPrevWordsEmpty = ngramPrevWordsIsEmpty.get(i);
            PrevWords.PrevWord[] ngramPrevWords =
                new PrevWords.PrevWord[ngramPrevWordsCodePoint.length];
            for (int j = 0; j < ngramPrevWordsCodePoint.length; j++) {
                // A true flag takes the shared EMPTY marker and ignores that slot's code points.
                // For example, flags {false,true} give one real previous word, then EMPTY.
                ngramPrevWords[j] = (ngramPrevWordsEmpty[j])
                    ? PrevWords.PrevWord.EMPTY
                    : new PrevWords.PrevWord(StringUtils.fromCodePoints(ngramPrevWordsCodePoint[j]));
            }
            NgramEntry entry = new NgramEntry(ngramKey, new PrevWords(ngramPrevWords));
            ngrams.add(entry);
        }
        // An empty list is stored as null. hasNgrams comes from the argument, not from this list.
        this.ngrams = (ngrams.isEmpty())
            ? null
            : ngrams;
    }

    /**
     * Builds a range from its four values.
     */
    public static PositionRange toRange(int[] range) {
        // Expects at least four ints, in the order start, end, beginPos, endPos; a shorter array
        // throws ArrayIndexOutOfBoundsException. An end of -1 gives an open range.
        return new PositionRange(range[0], range[1], range[2], range[3]);
    }
}
