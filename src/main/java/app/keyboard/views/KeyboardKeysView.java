package app.keyboard.views;

import android.view.View;

import app.keyboard.base.BaseKeyboardView;
import theme.KeyboardTheme;
import com.android.inputmethod.latin.y_2;

public class KeyboardKeysView extends BaseKeyboardView implements View.OnClickListener {
	public y_2 keys;

	protected KeyboardKeysView() {
		super(null, null);
	}

	@Override
	public void setSuggestedWords(y_2 suggestedWords, boolean flag) {
		throw null;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Only views tagged with an Integer react. An index equal to or greater than keys.f() is
		// ignored.
		if (tag instanceof Integer) {
			int i = (Integer) tag;
			if (i < this.keys.f()) {
				getListener().pickSuggestion(this.keys.b(i));
			}
		}
	}

	public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
		throw null;
	}

}
