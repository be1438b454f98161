// Stand-in for Meta Audience Network SDK (com.facebook.ads): renders a native ad into a template view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdView {
    private NativeAdView() {
    }

    /** An ad that never loaded has no assets, so the template stays empty. */
    public static View render(Context context, NativeAd nativeAd) {
        return new RelativeLayout(context);
    }
}
