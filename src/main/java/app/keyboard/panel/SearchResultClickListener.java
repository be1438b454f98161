/*
 * Suggestion click handler that sends an intent for the EMyAppInputView class from the static app
 * context, carrying the query as KEY_QUERY in a new task that clears the old one; position and
 * text do not affect it.
 */
package app.keyboard.panel;

import android.annotation.SuppressLint;
import android.content.Intent;

import suggestions.SearchSuggestions;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class SearchResultClickListener implements SearchSuggestions.SuggestionClickListener {

    public SearchResultClickListener(EMyAppInputView appInputView) {
        super();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuggestionClick(int position, String text, String query) {
        Intent intent = new Intent(EMyAppInputView.appContext, EMyAppInputView.class);
        intent.putExtra("KEY_QUERY", query);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EMyAppInputView.appContext.startActivity(intent);
    }
}
