// Stand-in for Google Mobile Ads SDK (play-services-ads): loading and showing the full-screen formats (interstitial,
// rewarded, app open): one of these holds a loaded ad's callback and whether it was shown. A unit id of AdMob's form loads; the ad shows on its own screen until the user closes it.
package com.google.android.gms.ads;

import android.app.Activity;

import stubs.ads.AdScreen;

public final class FullScreenAds {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Answers a load later on the main looper: the ad when its unit serves, else an invalid request. */
    public static <T> void load(final String adUnitId, final AdLoadCallback<T> callback, final T ad) {
        AdScreen.answer(() -> {
            if (AdScreen.serves(adUnitId)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(LoadAdError.invalid(adUnitId));
            }
        });
    }

    /**
     * Shows the ad once, on its own screen: reward (rewarded ads) runs when the user closes it, before it is reported
     * dismissed. An ad shown before fails to show.
     */
    public void show(Activity activity, Runnable reward) {
        final FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown) {
            events.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            return;
        }
        shown = true;
        AdScreen.show(activity, events::onAdShowedFullScreenContent, () -> {
            if (reward != null) {
                reward.run();
            }
            events.onAdDismissedFullScreenContent();
        });
    }
}
