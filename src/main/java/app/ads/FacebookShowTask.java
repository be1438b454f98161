/*
 * Shows the Facebook interstitial for non-preload mode under the same checks as the preload task,
 * including isAdLoaded, but never starts a load itself. Exceptions are ignored.
 */
package app.ads;

import android.content.Context;

import app.wallpaper.NetworkChecker;

public class FacebookShowTask implements Runnable {
    public final FacebookShower shower;

    public FacebookShowTask(FacebookShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Context context = this.shower.context;
        try {
            if (NetworkChecker.instance.isActiveNetworkConnected(context) && manager.prefs.getBoolean("isFFullShow", false) && !AdManager.premium.isRemoveAds() && manager.facebookFullAd != null && manager.facebookFullAd.isAdLoaded()) {
                manager.facebookFullAd.show();
            }
        } catch (Exception ignore) {
        }
    }
}
