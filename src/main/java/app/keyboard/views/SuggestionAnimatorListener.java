/*
 * Animator callbacks for one item of a staggered suggestion animation: each item's view becomes
 * visible when its animator starts, and the strip's expand button is made clickable again once the
 * last item ends or any item is cancelled.
 */
package app.keyboard.views;

import android.animation.Animator;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;

public class SuggestionAnimatorListener implements Animator.AnimatorListener {

    public final EMySuggestionStripView suggestionStripView;
    public final View view;
    public final int index, total;


    public SuggestionAnimatorListener(EMySuggestionStripView suggestionStripView, View view, int index, int total) {
        this.suggestionStripView = suggestionStripView;
        this.view = view;
        this.index = index;
        this.total = total;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the listener for the last item, for example index 2 when total is 3, re-enables the
        // button on a normal end.
        if (index == total - 1) {
            suggestionStripView.expandButton.setClickable(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        suggestionStripView.expandButton.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
