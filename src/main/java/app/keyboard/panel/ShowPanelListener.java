/*
 * Swaps the clipboard tools layout for the clipboard title and list; all three are static views on
 * EMyAppInputView.
 */
package app.keyboard.panel;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class ShowPanelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        EMyAppInputView.clipboardToolsLayout.setVisibility(View.GONE);
        EMyAppInputView.clipboardTitle.setVisibility(View.VISIBLE);
        EMyAppInputView.clipboardListLayout.setVisibility(View.VISIBLE);
    }

}
