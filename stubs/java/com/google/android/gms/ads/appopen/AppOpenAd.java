// Stand-in for Google Mobile Ads SDK (play-services-ads): app open ads, loaded and shown as FullScreenAds says.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AppOpenAd {
    /**
     * Context, request and orientation are ignored in this stub and only the unit id decides the
     * outcome, unlike the SDK, which requests an ad with them.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        FullScreenAds.load(adUnitId, loadCallback, new Loaded());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private static final class Loaded extends AppOpenAd {
        private final FullScreenAds ad = new FullScreenAds();

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            ad.setCallback(callback);
        }

        @Override
        public void show(Activity activity) {
            ad.show(activity, null);
        }
    }
}
