/*
 * Shows the stored Adx interstitial for non-preload mode when connectivity, the isAXFullShow
 * switch and the remove-ads status allow it and adxFullAd holds an ad. It starts no load itself.
 * Exceptions are ignored.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.wallpaper.NetworkChecker;

public class AdxShowTask implements Runnable {
    public final AdxShower shower;

    public AdxShowTask(AdxShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Activity activity = this.shower.activity;
        Context context = this.shower.context;
        try {
            if (NetworkChecker.instance.isActiveNetworkConnected(context) && manager.prefs.getBoolean("isAXFullShow", false) && !AdManager.premium.isRemoveAds() && manager.adxFullAd != null) {
                manager.adxFullAd.show(activity);
            }
        } catch (Exception ignore) {
        }
    }
}
