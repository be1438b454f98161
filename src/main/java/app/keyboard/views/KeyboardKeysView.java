package app.keyboard.views;

import android.view.View;

import suggestions.BaseSuggestionStripView;
import theme.KeyboardTheme;
import com.android.inputmethod.latin.SuggestedWords;

public abstract class KeyboardKeysView extends BaseSuggestionStripView implements View.OnClickListener {
	public SuggestedWords keys;

	protected KeyboardKeysView() {
		super(null, null, 0);
	}

	@Override
	public void showSuggestions(SuggestedWords suggestedWords, boolean flag) {
		throw null;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Only views tagged with an Integer react. An index equal to or greater than keys.size() is
		// ignored.
		if (tag instanceof Integer) {
			int i = (Integer) tag;
			if (i < this.keys.size()) {
				getListener().onSuggestionPicked(this.keys.getInfo(i));
			}
		}
	}

	public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
		throw null;
	}

}
