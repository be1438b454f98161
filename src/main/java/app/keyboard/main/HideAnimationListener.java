/*
 * When the hide animation ends, marks the switcher's menu as no longer shown and makes the view
 * invisible; INVISIBLE, unlike GONE, keeps the view's layout space.
 */
package app.keyboard.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

public class HideAnimationListener extends AnimatorListenerAdapter {

    public final KeyboardSwitcher owner;
    public final View view;

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animator animator) {
        owner.menuShown = false;
        view.setVisibility(View.INVISIBLE);
    }

    public HideAnimationListener(KeyboardSwitcher _owner, View _view) {
        owner = _owner;
        view = _view;
    }
}
