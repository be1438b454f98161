/*
 * Click handler that picks one of three paths from the main activity's reward manager. The paths
 * are the daily reward dialog, a delayed gift sequence, or a coins dialog followed by a
 * reward-view refresh. Any exception is swallowed, so a failing path leaves the screen as it was.
 */
package app.mainscreen.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class RewardClickListener implements View.OnClickListener {
    public final EAppMainActivity activity;

    public RewardClickListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        try {
            // This condition is equivalent to getDailyCounter() != getTmpCounterDailyReward() && isCoinConcept().
            if (!(this.activity.rewardManager.getDailyCounter() == this.activity.rewardManager.getTmpCounterDailyReward() || !this.activity.rewardManager.isCoinConcept())) {
                this.activity.rewardManager.showDailyRewardDialog(this.activity);
            } else if (this.activity.rewardManager.isGift()) {
                ((RelativeLayout) this.activity.findViewById(2131427466)).setVisibility(View.VISIBLE);
                // Shows the layout with the same id that PremiumDialogRunnable hides, then runs
                // the activity's rewardRunnable on rewardHandler after 3000 ms.
                this.activity.rewardHandler.postDelayed(this.activity.rewardRunnable, 3000L);
            } else {
                this.activity.rewardManager.showCoinsDialog(this.activity, "Get more coins by spining reward \nwheel and watching reward videos");
                EAppMainActivity.refreshRewardViews(this.activity);
            }
        } catch (Exception unused) {
        }
    }
}
