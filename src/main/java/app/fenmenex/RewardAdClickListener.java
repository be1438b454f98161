/*
 * Offers a rewarded video from a sticker pack dialog. If the "isARewardShow" preference is true,
 * it sets a listener that downloads the pack once a reward is earned and asks the ad manager to
 * show the ad. A toast appears if no ad is shown. With the preference off, it only shows a toast.
 * The dialog closes in both branches.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ads.RewardCallback;

public class RewardAdClickListener implements View.OnClickListener {
        public final StickerPackAdapter owner;
        public final Dialog dialog;

        public RewardAdClickListener(StickerPackAdapter owner, Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if (this.owner.prefs
                .getBoolean("isARewardShow", false)) {
                // Stored on the adapter's shared rewardListener field, replacing any earlier
                // listener. downloadPack(true) runs only from the earned-reward event.
                this.owner.rewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        RewardAdClickListener.this.owner.downloadPack(true);
                    }
                };
                this.owner.adManager.showAdmobReward(this.owner.activity, this.owner.activity, this.owner.rewardListener, new RewardCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // A false result only shows the retry toast; nothing is downloaded.
                        if (!success) {
                            Toast.makeText(RewardAdClickListener.this.owner.activity,
                                "Sorry! No Reward Video available! Try Again!",
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(this.owner.activity,
                    "Sorry! No Reward Video available!",
                    Toast.LENGTH_SHORT).show();
            }
            // Dismissal runs after whichever branch ran, immediately after the ad request is made.
            this.dialog.dismiss();
        }
}
