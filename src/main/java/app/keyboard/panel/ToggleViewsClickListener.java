/*
 * Click listener that hides the clipboard title and list and shows the close icon and tools
 * layout, all static fields of EMyAppInputView that must be set before a click.
 */
package app.keyboard.panel;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class ToggleViewsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        EMyAppInputView.clipboardTitle.setVisibility(View.GONE);
        EMyAppInputView.clipboardListLayout.setVisibility(View.GONE);
        EMyAppInputView.clipboardCloseIcon.setVisibility(View.VISIBLE);
        EMyAppInputView.clipboardToolsLayout.setVisibility(View.VISIBLE);
    }
}
