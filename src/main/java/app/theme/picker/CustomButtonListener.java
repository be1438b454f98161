/*
 * A click handler for the custom-keyboard button that asks CustomThemeEditor to add a new slot,
 * handing it a StartCustomRunnable bound to the home view.
 */
package app.theme.picker;

import android.view.View;

import app.customtheme.CustomThemeEditor;

public class CustomButtonListener implements View.OnClickListener {
	public final KeyboardHomeView home;

	public CustomButtonListener(KeyboardHomeView keyboardHomeView) {
		home = keyboardHomeView;
	}

	@Override
	public void onClick(View view) {
		CustomThemeEditor.getInstance().addNewSlot(new StartCustomRunnable(home));
	}
}
