/*
 * Click handler that hides the input view's right side panel and then calls applyHandMode with the
 * four constructor arguments and a fixed 0.
 */
package app.keyboard.panel;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class AnimatedHideListener implements View.OnClickListener {

    public final EMyAppInputView inputView;
    public final int animStart;
    public final int animEnd;
    public final int animDuration;
    public final int animDelay;


    /**
     * The four ints are stored in order and read back in the same order by onClick, whatever the
     * field names suggest.
     */
    public AnimatedHideListener(EMyAppInputView inputView, int startX, int startY, int endX, int endY) {
        super();
        this.inputView = inputView;
        this.animStart = startX;
        this.animEnd = startY;
        this.animDuration = endX;
        this.animDelay = endY;
    }

    @Override
    public void onClick(View v) {
        inputView.getRightSidePanel().setVisibility(View.GONE);
        // The fourth argument is fixed at 0 here, while HideLayoutListener passes 1.
        inputView.applyHandMode(animStart, animEnd, animDuration, 0, animDelay);
    }

}
