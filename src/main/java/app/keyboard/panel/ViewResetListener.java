/*
 * Each click calls the static EMyAppInputView.deleteBackward; the listener keeps no state.
 */
package app.keyboard.panel;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class ViewResetListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        EMyAppInputView.deleteBackward();
    }
}
