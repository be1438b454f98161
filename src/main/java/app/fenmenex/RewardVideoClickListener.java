/*
 * Reward-video button for a ThemeGridAdapter item. When the "isARewardShow" preference is on, it
 * stores a reward listener on the adapter and asks the ad manager for a rewarded ad, and earning
 * the reward calls downloadSticker(true). When the preference is off or the ad request reports
 * failure, a toast says no video is available. The dialog is closed straight after the request,
 * without waiting for the ad.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.ads.RewardCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardVideoClickListener implements View.OnClickListener {

    public final ThemeGridAdapter owner;

    public final Dialog dialog;

    public RewardVideoClickListener(ThemeGridAdapter owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.prefs.getBoolean("isARewardShow", false)) {
            // Stored in the adapter's rewardListener field, replacing any earlier listener. The
            // download starts only from this reward callback.
            this.owner.rewardListener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    RewardVideoClickListener.this.owner.downloadSticker(true);
                }
            };
            this.owner.adManager.showAdmobReward(this.owner.activity, this.owner.activity, this.owner.rewardListener, new RewardCallback() {
                @Override
                public void onResult(boolean success) {
                    // Only a false result is handled here; on true, the work is left to the reward
                    // listener.
                    if (!success) {
                        Toast.makeText(RewardVideoClickListener.this.owner.activity, "Sorry! No Reward Video available! Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {

            Toast.makeText(this.owner.activity, "Sorry! No Reward Video available!", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
