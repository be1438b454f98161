// Stand-in for Google Mobile Ads SDK (play-services-ads): rewarded ads, loaded and shown as FullScreenAds says; the
// reward is earned when the user has watched the ad and closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        FullScreenAds.load(adUnitId, loadCallback, new Loaded());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Loaded extends RewardedAd {
        private final FullScreenAds ad = new FullScreenAds();

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            ad.setCallback(callback);
        }

        @Override
        public void show(Activity activity, final OnUserEarnedRewardListener listener) {
            ad.show(activity, () -> listener.onUserEarnedReward(new RewardItem() {
            }));
        }
    }
}
