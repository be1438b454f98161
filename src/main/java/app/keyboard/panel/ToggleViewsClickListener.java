package app.keyboard.panel;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class ToggleViewsClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Works on static views, so no instance state is involved. The right and extra toolbars
        // give way to recentList and leftToolbar.
        EMyAppInputView.rightToolbar.setVisibility(View.GONE);
        EMyAppInputView.extraToolbar.setVisibility(View.GONE);
        EMyAppInputView.recentList.setVisibility(View.VISIBLE);
        EMyAppInputView.leftToolbar.setVisibility(View.VISIBLE);
    }
}
