package suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.SuggestedWords;

/**
 * The strip above the keys that shows suggestions; a picked one goes to the listener.
 */
public abstract class BaseSuggestionStripView extends RelativeLayout {
    public interface Listener {
        void onSuggestionPicked(SuggestedWords.SuggestedWordInfo wordInfo);
    }

    private static final Listener EMPTY_LISTENER = wordInfo -> {
    };

    private Listener listener = EMPTY_LISTENER;

    public BaseSuggestionStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void showSuggestions(SuggestedWords suggestedWords, boolean isRtlLanguage);

    /**
     * Shows the word being typed when there are no suggestions for it.
     */
    public abstract void addTypedWord(String typedWord);

    public void setListener(Listener listener) {
        this.listener = listener != null ? listener : EMPTY_LISTENER;
    }

    public Listener getListener() {
        return listener;
    }
}
