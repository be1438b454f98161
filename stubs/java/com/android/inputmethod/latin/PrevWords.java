// Stand-in for AOSP LatinIME: the words typed before the current one, most recent first.
package com.android.inputmethod.latin;

import java.util.Arrays;

public class PrevWords {
    public final PrevWord[] words;
    public final int size;

    public PrevWords(PrevWord... words) {
        this.words = words;
        this.size = words.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrevWords && Arrays.equals(words, ((PrevWords) o).words);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(words);
    }

    public static class PrevWord {
        /** No word: the start of the text, or nothing known. */
        public static final PrevWord EMPTY = new PrevWord(null, false);

        public final String word;
        /**
         * Always false in this stub, since EMPTY and the public constructor both pass false,
         * whereas LatinIME also has a beginning-of-sentence previous word.
         */
        public final boolean beginningOfSentence;

        public PrevWord(String word) {
            this(word, false);
        }

        private PrevWord(String word, boolean beginningOfSentence) {
            this.word = word;
            this.beginningOfSentence = beginningOfSentence;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PrevWord)) return false;
            PrevWord other = (PrevWord) o;
            return beginningOfSentence == other.beginningOfSentence
                    && (word == null ? other.word == null : word.equals(other.word));
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{word, beginningOfSentence});
        }
    }
}
