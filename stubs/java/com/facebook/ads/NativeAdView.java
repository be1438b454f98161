// Stand-in for Meta Audience Network SDK (com.facebook.ads): renders a native ad into a template view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import stubs.ads.AdScreen;

public class NativeAdView {
    private NativeAdView() {
    }

    /** The template with the ad's one asset here, its headline "Ad". */
    public static View render(Context context, NativeAd nativeAd) {
        RelativeLayout view = new RelativeLayout(context);
        view.addView(AdScreen.creative(context));
        return view;
    }
}
