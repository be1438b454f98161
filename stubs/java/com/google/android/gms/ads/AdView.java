// Stand-in for Google Mobile Ads SDK (play-services-ads): a banner view. A unit id of AdMob's form loads a plain
// banner saying "Ad"; any other id fails as an invalid request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import stubs.ads.AdScreen;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdScreen.answer(() -> {
            if (!AdScreen.serves(adUnitId)) {
                adListener.onAdFailedToLoad(LoadAdError.invalid(adUnitId));
                return;
            }
            removeAllViews();
            addView(AdScreen.creative(getContext()));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }
}
