// Stand-in for Google Mobile Ads SDK (play-services-ads): playback control of a native ad's video.
package com.google.android.gms.ads;

public final class VideoController {
}
