// Stand-in for Meta Audience Network SDK (com.facebook.ads): renders a native ad into a template view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NativeAdView {
    private NativeAdView() {
    }

    /** The template with the ad's one asset here, its headline "Ad". */
    public static View render(Context context, NativeAd nativeAd) {
        RelativeLayout view = new RelativeLayout(context);
        TextView headline = new TextView(context);
        headline.setText("Ad");
        view.addView(headline);
        return view;
    }
}
