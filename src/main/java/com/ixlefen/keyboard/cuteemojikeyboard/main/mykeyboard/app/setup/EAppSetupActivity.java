/*
 * Portrait-only setup screen built on EAppSimpleSetupActivity that animates the previous or next
 * arrow to match the setup state. While setup isn't DONE, each finishIfDone call resets both
 * arrows, attaches listeners to the slide animations, clears pending runnables and posts
 * updateStepRunnable. That runnable picks the arrow for the state, slides it in and swaps all
 * three icons. finishIfDone uses the handler and both animations, so it must not run before
 * onCreate has loaded them.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import setup.PostDelayedAnimationListener;
import setup.ViewAnimationEndListener;

public class EAppSetupActivity extends EAppSimpleSetupActivity {
    /**
     * Made in onCreate without an explicit Looper, so it binds to that thread and runs the posted
     * runnables there.
     */
    public Handler handler;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * The arrow that is animating now; finishIfDone sets it to null, and updateStepRunnable
     * chooses it again for the activate and enable states.
     */
    public View currentView;
    /**
     * Plays the slide-in again on currentView, so currentView must not be null when this runs.
     */
    public Runnable slideCurrentRunnable = new Runnable() {
        @Override
        public void run() {
            currentView.startAnimation(slideInAnimation);
        }
    };
    public Runnable updateStepRunnable = new Runnable() {
        @Override
        public void run() {
            // Activate states slide in the next arrow and enable states the previous arrow; any
            // other state changes nothing, and currentView stays as finishIfDone left it.
            if (setupState == SetupState.USER_SHOULD_ACTIVATE_KEYBOARD || setupState == SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD) {
                currentView = nextIcon;
                currentView.startAnimation(slideInAnimation);

                // Each branch sets all three icons, so none of them keeps the image from the
                // previous state.
                helpIcon.setImageResource(2131230836);
                prevIcon.setImageResource(2131230934);
                nextIcon.setImageResource(2131230944);
            } else if (setupState == SetupState.USER_SHOULD_ENABLE_KEYBOARD || setupState == SetupState.USER_DID_NOT_ENABLE_KEYBOARD) {
                currentView = prevIcon;
                currentView.startAnimation(slideInAnimation);

                helpIcon.setImageResource(2131230835);
                prevIcon.setImageResource(2131230937);

                nextIcon.setImageResource(2131230941);
            }
        }
    };

    @Override
    public void finishIfDone() {
        super.finishIfDone();
        // Only setup that isn't DONE gets the arrow reset and animation; when DONE, the call ends
        // after super.
        if (setupState != SetupState.DONE) {

            // Each call attaches new listeners bound to this activity, replacing any set earlier.
            slideInAnimation.setAnimationListener(new ViewAnimationEndListener(this));
            slideOutAnimation.setAnimationListener(new PostDelayedAnimationListener(this));

            prevIcon.setVisibility(View.VISIBLE);
            nextIcon.setVisibility(View.VISIBLE);
            // Any slide that is still running stops, so both arrows start again from rest.
            prevIcon.clearAnimation();
            nextIcon.clearAnimation();

            currentView = null;

            // Both runnables come off the queue first, so repeated calls leave no earlier copy
            // waiting on this handler.
            handler.removeCallbacks(updateStepRunnable);
            handler.removeCallbacks(slideCurrentRunnable);
            // The update is posted rather than run directly, so it runs after this call returns,
            // on the handler's thread.
            handler.post(updateStepRunnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the orientation request is ignored, and the activity keeps its
        // default orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }

        handler = new Handler();
        // Both animations are loaded once here and reused on every step.
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.setup_slide_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.setup_slide_out);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
