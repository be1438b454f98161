/*
 * Offers a rewarded video that unlocks an emoji pack. The "isARewardShow" preference gates the
 * offer; if it is off, only a toast appears. Otherwise a listener is stored that starts the
 * download for the captured row once a reward is earned, and the ad manager is asked to show the
 * ad. The dialog closes in every case.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ads.RewardCallback;

public class RewardThemeClickListener implements View.OnClickListener {
        public final EmojiPackAdapter owner;
        public final int position;
        public final EmojiPackAdapter.PackViewHolder holder;
        public final Dialog dialog;

        public RewardThemeClickListener(EmojiPackAdapter owner,int position,EmojiPackAdapter.PackViewHolder holder,Dialog dialog) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if (this.owner.prefs
                .getBoolean("isARewardShow", false)) {
                // This listener replaces whatever the adapter's rewardListener field held before,
                // so the most recently tapped prompt owns the reward. The position and holder are
                // the ones captured when this dialog was built.
                this.owner.rewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // The local alias only shortens access to the enclosing listener's fields.
                        RewardThemeClickListener rewardThemeClickListener = RewardThemeClickListener.this;
                        // true is the last argument on this reward path; the coin and free paths
                        // pass false.
                        EmojiPackAdapter.startDownload(rewardThemeClickListener.owner,
                            rewardThemeClickListener.position,
                            rewardThemeClickListener.holder, true);
                    }
                };
                this.owner.adManager.showAdmobReward(this.owner.activity, this.owner.activity, this.owner.rewardListener, new RewardCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // A false result shows the retry toast and starts no download.
                        if (!success) {
                            Toast.makeText(RewardThemeClickListener.this.owner.activity,
                                "Sorry! No Reward Video available! Try Again!",
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(this.owner.activity, "Sorry! No Reward Video available!",
                    Toast.LENGTH_SHORT).show();
            }
            // Runs after either branch, without waiting for the ad result.
            this.dialog.dismiss();
        }
}
