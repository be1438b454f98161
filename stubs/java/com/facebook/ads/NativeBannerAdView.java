// Stand-in for Meta Audience Network SDK (com.facebook.ads): renders a native banner ad into a template view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    /** The template in the attributes' background colour, with the ad's one asset here, its headline "Ad". */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type, NativeAdViewAttributes attributes) {
        RelativeLayout view = (RelativeLayout) NativeAdView.render(context, null);
        if (attributes != null) {
            view.setBackgroundColor(attributes.getBackgroundColor());
        }
        return view;
    }

    public enum Type {
        HEIGHT_100(100);

        private final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
