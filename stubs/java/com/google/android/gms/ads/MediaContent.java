// Stand-in for Google Mobile Ads SDK (play-services-ads): media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
