/*
 * Handles the reward button of a dialog. When the "isARewardShow" preference is on, it shows a
 * rewarded ad through the owner's nativeAds and downloads the theme once the reward is earned;
 * otherwise it only shows a toast. The dialog is dismissed in both cases, after the ad request has
 * been made.
 */
package app.themes;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.RewardCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardClickListener implements View.OnClickListener {

    public final GifShareTask owner;
    public final Dialog dialog;

    public RewardClickListener(GifShareTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        if (owner.prefs.getBoolean("isARewardShow", false)) {
            // The listener is stored on the owner as well. Earning the reward calls
            // downloadTheme(true).
            owner.rewardListener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    RewardClickListener.this.owner.downloadTheme(true);
                }
            };

            RewardCallback rewardCallback = new RewardCallback() {
                @Override
                public void onResult(boolean success) {
                    // Only a failed result gets a toast. On success the download starts from the
                    // reward listener, not from here.
                    if (!success) {
                        Toast.makeText(RewardClickListener.this.owner.activity, "Sorry! No Reward Video available! Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            owner.nativeAds.showAdmobReward(owner.activity, owner.activity, owner.rewardListener, rewardCallback);
        } else {
            Toast.makeText(owner.activity, "Sorry! No Reward Video available!", Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
