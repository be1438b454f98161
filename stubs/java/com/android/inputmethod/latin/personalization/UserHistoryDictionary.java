// Stand-in for AOSP LatinIME: the dictionary of words the user has typed, with how often; the keyboard offers them again as a word is typed.
package com.android.inputmethod.latin.personalization;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserHistoryDictionary {
    private final Map<String, Integer> counts = new HashMap<>();

    /** A word the user finished typing. */
    public synchronized void learn(String word) {
        if (word.length() > 1) counts.merge(word, 1, Integer::sum);
    }

    public synchronized boolean contains(String word) {
        return counts.containsKey(word);
    }

    /** The learnt words that start with prefix (case aside) and are longer, most used first, at most limit. */
    public synchronized List<String> wordsStartingWith(String prefix, int limit) {
        String start = prefix.toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (String word : counts.keySet()) {
            if (word.length() > prefix.length() && word.toLowerCase(Locale.ROOT).startsWith(start)) words.add(word);
        }
        words.sort(Comparator.comparing((String word) -> -counts.get(word)).thenComparing(Comparator.naturalOrder()));
        return words.subList(0, Math.min(limit, words.size()));
    }
}
