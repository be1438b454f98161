/*
 * Counts a boost percentage up on a background thread and posts each step to the activity's UI
 * thread every 300 ms. The counter is the activity's clickCount field, which this thread
 * increments. At exactly 100 the post shows the completion text and animation, and when that
 * animation ends it reveals the result view with a random count.
 */
package boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppBatteryBoostActivity;

import util.DefaultColors;
import app.util.InputMethodUtils;

public class BatteryBoostThread extends Thread {
    public final EAppBatteryBoostActivity activity;

    public BatteryBoostThread(EAppBatteryBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // clickCount is compared before it is incremented, so starting from 0 the posted values
        // run from 1 to 101 over 101 passes, about 30 seconds. The final post of 101 changes
        // nothing.
        while (this.activity.clickCount++ <= 100) {
            final int count = this.activity.clickCount;
            try {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable uses the value the shared field had when it was posted.
                        if (count <= 100) {
                            activity.titleView2.setText(count + "%");
                        }
                        // The completion steps run only for the post whose count equals
                        // exactly 100.
                        if (count == 100) {
                            activity.titleView2.setText("100%");
                            activity.titleView1.setText("Boost Complete");
                            activity.animationView1.setVisibility(View.GONE);
                            activity.animationView2.setVisibility(View.VISIBLE);
                            LottieAnimationView completeView = activity.animationView2;
                            completeView.addAnimatorListener(new AnimatorListenerAdapter() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The listener fires after the animation has played, so it
                                    // checks that the activity is still alive before touching its
                                    // views.
                                    if (InputMethodUtils.isActivityAlive(activity)) {
                                        activity.contentLayout.setVisibility(View.VISIBLE);
                                        activity.findViewById(2131428488).setVisibility(View.VISIBLE);
                                        activity.rootLayout.setVisibility(View.GONE);
                                        // A random value from randomBetween with bounds 3 and 12
                                        // is animated into the counter over 2000 ms.
                                        int totalTemp = DefaultColors.randomBetween(activity.random, 3, 12);
                                        activity.counterView.animateTo(2000L, totalTemp);
                                    }
                                }
                            });
                        }
                    }
                });
                // The sleep sets the pace. An interrupt is only printed, and the loop goes on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
