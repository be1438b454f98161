/*
 * Finishes the RAM boost screen: when the boost animation ends, the animation view is hidden and
 * the extra layout is shown.
 */
package boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppRamBoostActivity;

import app.util.InputMethodUtils;

public class RamBoostAnimListener extends AnimatorListenerAdapter {
    public final EAppRamBoostActivity activity;

    public RamBoostAnimListener(EAppRamBoostActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Skips the view changes if the activity finished while the animation was running.
        if (InputMethodUtils.isActivityAlive(activity)) {
            activity.boostAnimation.setVisibility(View.GONE);
            activity.extraLayout.setVisibility(View.VISIBLE);
        }
    }
}
