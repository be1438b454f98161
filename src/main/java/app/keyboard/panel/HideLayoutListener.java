/*
 * Click handler that hides the given layout, then calls applyHandMode with the stored coordinates
 * and a fixed 1.
 */
package app.keyboard.panel;

import android.view.View;
import android.widget.LinearLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class HideLayoutListener implements View.OnClickListener {

    public final EMyAppInputView inputView;
    public final LinearLayout layout;
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;


    public HideLayoutListener(EMyAppInputView inputView, LinearLayout layout, int startX, int startY, int endX, int endY) {
        super();
        this.inputView = inputView;
        this.layout = layout;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        // endY goes in the fifth position, after the constant 1 in the fourth.
        inputView.applyHandMode(startX, startY, endX, 1, endY);
    }

}
