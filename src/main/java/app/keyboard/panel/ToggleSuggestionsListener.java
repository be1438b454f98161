/*
 * Click handler that stores layout mode 3 in the AppSettings singleton and then resizes the
 * keyboard, passing whether the numbers view is visible right now.
 */
package app.keyboard.panel;

import android.view.View;

import app.settings.AppSettings;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class ToggleSuggestionsListener implements View.OnClickListener {

    public final EMyAppInputView inputView;

    public ToggleSuggestionsListener(EMyAppInputView inputView) {
        super();
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        // The mode is stored before updateKeyboardSize runs, and visibility is read at click time.
        AppSettings.getInstance().setLayoutMode(3);
        inputView.updateKeyboardSize(inputView.numbersView.getVisibility() == View.VISIBLE);
    }

}
