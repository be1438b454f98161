// Stand-in for AOSP LatinIME: the words offered in the suggestion strip, typed word first.
package com.android.inputmethod.latin;

import java.util.ArrayList;

public class SuggestedWords {
    private static final SuggestedWords EMPTY = new SuggestedWords(new ArrayList<SuggestedWordInfo>(), false);

    /**
     * The word list of the suggestions built last with at least one word, i.e. the ones on show.
     */
    public static ArrayList<SuggestedWordInfo> suggestedWordInfos = new ArrayList<>();

    public final ArrayList<SuggestedWordInfo> mSuggestedWordInfoList;
    public final boolean mTypedWordValid;

    public SuggestedWords(ArrayList<SuggestedWordInfo> suggestedWordInfoList, boolean typedWordValid) {
        mSuggestedWordInfoList = suggestedWordInfoList;
        mTypedWordValid = typedWordValid;
        if (!suggestedWordInfoList.isEmpty()) {
            suggestedWordInfos = suggestedWordInfoList;
        }
    }

    public static SuggestedWords getEmptyInstance() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return mSuggestedWordInfoList.isEmpty();
    }

    public int size() {
        return mSuggestedWordInfoList.size();
    }

    public SuggestedWordInfo getInfo(int index) {
        return mSuggestedWordInfoList.get(index);
    }

    @Override
    public String toString() {
        return "SuggestedWords: typedWordValid=" + mTypedWordValid + " words=" + mSuggestedWordInfoList;
    }

    public static class SuggestedWordInfo {
        public String word;

        public SuggestedWordInfo(String word) {
            this.word = word;
        }

        @Override
        public String toString() {
            return word;
        }
    }
}
