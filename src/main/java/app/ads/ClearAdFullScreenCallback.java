/*
 * Clears the rewarded ad held by the owner's AdManager whenever full-screen content is shown,
 * fails to show or is dismissed. As a result, the manager keeps no reference to an ad that has
 * already been used or could not be shown.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ClearAdFullScreenCallback extends FullScreenContentCallback {
    public final AdManager.RewardedLoadCallback owner;

    public ClearAdFullScreenCallback(AdManager.RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.adManager.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.adManager.rewardedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.adManager.rewardedAd = null;
    }
}
