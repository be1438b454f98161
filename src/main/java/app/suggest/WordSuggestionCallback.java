/*
 * Download listener for one network suggestion request, holding the Analytics owner and the word
 * that was sent.
 */
package app.suggest;

import app.callbacks.RequestCallback;

public class WordSuggestionCallback implements RequestCallback {
    public final Analytics owner;
    public final String word;

    public WordSuggestionCallback(Analytics analytics, String str) {
        this.owner = analytics;
        this.word = str;
    }
}
