/*
 * Handles the reward-video button in the dialog it was given. When the "isARewardShow" preference
 * is true, it asks AdManager to show an AdMob rewarded ad with the activity's reward listener and
 * shows a toast if the callback reports failure. Otherwise, it shows a toast saying that no video
 * is available.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppEarnCoinActivity;

public class RewardVideoClickListener implements View.OnClickListener {
    public final EAppEarnCoinActivity activity;
    public final Dialog dialog;

    public RewardVideoClickListener(EAppEarnCoinActivity activity, Dialog earnCoinRateDialog) {
        this.activity = activity;
        dialog = earnCoinRateDialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.getBoolean("isARewardShow", false)) {
            activity.adManager.showAdmobReward(activity.getApplicationContext(), activity, activity.rewardListener, new RewardCallback() {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        Toast.makeText(activity.getApplicationContext(), "Sorry! No Reward Video available! Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(activity.getApplicationContext(), "Sorry! No Reward Video available!", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on both branches once showAdmobReward returns, whatever the
        // reward result turns out to be.
        dialog.dismiss();
    }
}
