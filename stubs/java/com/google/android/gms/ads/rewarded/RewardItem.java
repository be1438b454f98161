// Stand-in for Google Mobile Ads SDK (play-services-ads): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
