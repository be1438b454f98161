/*
 * Reward-video button for a FenmeNexAdapter item. When the "isARewardShow" preference is on, it
 * stores a reward listener on the adapter and asks the ad manager for a rewarded ad, and earning
 * the reward calls downloadArt(true). When the preference is off or the ad request reports
 * failure, a toast says no video is available. The dialog is closed right after the request,
 * without waiting for the ad.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.ads.RewardCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class StickerRewardClickListener implements View.OnClickListener {

    public final FenmeNexAdapter panel;

    public final Dialog dialog;

    public StickerRewardClickListener(FenmeNexAdapter panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.prefs.getBoolean("isARewardShow", false)) {
            // Stored in the adapter's rewardListener field, replacing any earlier listener.
            // downloadArt runs only from this reward callback.
            this.panel.rewardListener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    StickerRewardClickListener.this.panel.downloadArt(true);
                }
            };
            this.panel.adManager.showAdmobReward(this.panel.activity, this.panel.activity, this.panel.rewardListener, new RewardCallback() {
                @Override
                public void onResult(boolean success) {
                    // Only a false result is handled; on true, the reward listener does the work.
                    if (!success) {
                        Toast.makeText(StickerRewardClickListener.this.panel.activity, "Sorry! No Reward Video available! Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {

            Toast.makeText(this.panel.activity, "Sorry! No Reward Video available!", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
