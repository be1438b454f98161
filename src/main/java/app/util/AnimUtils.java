/*
 * Animation and feedback helpers. revealView plays a circular reveal that either grows a view into
 * sight or shrinks it and then hides it. showSnackbar shows a message over the activity's content
 * view, using the app's own action-text and background colors. Each helper does nothing when its
 * target is not ready: a detached view, or a missing activity or content view.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class AnimUtils {
    public static boolean revealView(View view, AnimatorListenerAdapter animatorListenerAdapter, boolean reveal, int centerX, int centerY, long duration) {
        // A circular reveal cannot start on a detached view, so this returns false and lets the
        // caller skip the animation.
        if(!view.isAttachedToWindow()) {
            return false;
        }

        int halfWidth = view.getWidth() / 2;
        int halfHeight = view.getHeight() / 2;
        // Half-diagonal. Doubled below, it gives the full diagonal, which covers the view from any
        // center inside it. Example: 200x100 gives halves 100 and 50, hypot about 111.8, and
        // radius about 223.6.
        float hypot = (float)Math.hypot(((double)halfWidth), ((double)halfHeight));
        // A negative coordinate means the view's own center is used on that axis.
        if(centerX < 0) {
            centerX = halfWidth;
        }

        if(centerY < 0) {
            centerY = halfHeight;
        }

        Animator createCircularReveal;
        if(reveal) {
            createCircularReveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, hypot * 2f);
            createCircularReveal.setInterpolator(new AccelerateInterpolator());
        } else {
            createCircularReveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, hypot * 2f, 0f);
            createCircularReveal.setInterpolator(new DecelerateInterpolator());
            // Hiding ends at zero radius, so the view is marked INVISIBLE once the shrink
            // finishes. This listener is added before the caller's listener.
            createCircularReveal.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }

        if(animatorListenerAdapter != null) {
            createCircularReveal.addListener(animatorListenerAdapter);
        }

        // Zero or a negative value keeps the animator's default duration.
        if(duration > 0) {
            createCircularReveal.setDuration(duration);
        }

        // The view is made visible before starting, so a growing reveal shows from its first
        // frame.
        view.setVisibility(View.VISIBLE);
        createCircularReveal.start();
        return true;
    }

    public static void showSnackbar(Activity activity, CharSequence charSequence) {
        Snackbar snackbar;
        if (activity != null && activity.findViewById(android.R.id.content) != null) {
            // Duration 0 is Snackbar.LENGTH_LONG.
            snackbar = Snackbar.make(activity.findViewById(android.R.id.content), charSequence, 0);
            int color = ContextCompat.getColor(activity.getBaseContext(), 2131100497);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), 2131099812));
        } else {
            snackbar = null;
        }
        if(snackbar != null) {
            snackbar.show();
        }

    }
}
