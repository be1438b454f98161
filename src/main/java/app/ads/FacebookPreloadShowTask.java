/*
 * Shows the Facebook interstitial for preload mode. It requires connectivity, the isFFullShow
 * switch, no remove-ads status, and isAdLoaded being true, since facebookFullAd is set before its
 * load completes. After showing, it restarts the guarded load only when facebookFullFailed is set.
 * Exceptions are ignored.
 */
package app.ads;

import android.content.Context;

import app.wallpaper.NetworkChecker;

public class FacebookPreloadShowTask implements Runnable {
    public final FacebookPreloadShower shower;

    public FacebookPreloadShowTask(FacebookPreloadShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Context context = this.shower.context;
        try {
            if (NetworkChecker.instance.isActiveNetworkConnected(context) && manager.prefs.getBoolean("isFFullShow", false) && !AdManager.premium.isRemoveAds() && manager.facebookFullAd != null && manager.facebookFullAd.isAdLoaded()) {
                manager.facebookFullAd.show();
                if (manager.facebookFullFailed) {
                    manager.facebookFullLoading = false;
                    manager.facebookFullFailed = false;
                    manager.loadFacebookInterstitial(context);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
