package suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.android.inputmethod.latin.SuggestedWords;

import java.util.ArrayList;

import theme.KeyboardTheme;

/**
 * Fills the suggestion row from a fixed pool of word views and dividers, so no views are created
 * while typing. Word views carry their suggestion's index as tag. The small info labels are not
 * shown.
 */
public class SuggestionPopulator {
    public final ArrayList<TextView> words;
    /** The dividers, one before each word after the first. */
    public final ArrayList<View> views;
    public KeyboardTheme keyboardTheme;

    public SuggestionPopulator(Context context, AttributeSet attrs, int defStyle, ArrayList<TextView> words,
            ArrayList<View> dividers, ArrayList<TextView> infos) {
        this.words = words;
        this.views = dividers;
    }

    /**
     * Adds a word view per suggestion, as many as there are views, with dividers between them.
     */
    public void populate(Context context, SuggestedWords suggestedWords, ViewGroup row) {
        final int count = Math.min(suggestedWords.size(), words.size());
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                attachView(context, row, views.get(index));
            }
            TextView word = getTextView(index, 0);
            word.setText(suggestedWords.getInfo(index).word);
            setSuggestionIndex(word, index);
            row.addView(word);
        }
    }

    /**
     * The word view at the position, out of any parent and coloured by the theme; a positive
     * maxWidth limits its width.
     */
    public TextView getTextView(int position, int maxWidth) {
        TextView word = words.get(position);
        detach(word);
        if (maxWidth > 0) {
            word.setMaxWidth(maxWidth);
        }
        if (keyboardTheme != null && keyboardTheme.suggestionStripStyle != null
                && keyboardTheme.suggestionStripStyle.textColor != 0) {
            word.setTextColor(keyboardTheme.suggestionStripStyle.textColor);
        }
        return word;
    }

    /**
     * A negative index leaves the view untagged, so clicking it picks nothing.
     */
    public void setSuggestionIndex(TextView word, int index) {
        word.setTag(index >= 0 ? Integer.valueOf(index) : null);
    }

    public void attachView(Context context, ViewGroup row, View view) {
        detach(view);
        row.addView(view);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
