/*
 * Shows the stored AdMob interstitial for non-preload mode when connectivity, the isAFullShow
 * switch and the remove-ads status allow it and admobFullAd holds an ad. It starts no load, since
 * preloadAdmobFull reloads in that mode. Exceptions are ignored.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.wallpaper.NetworkChecker;

public class AdmobShowTask implements Runnable {
    public final AdmobShower shower;

    public AdmobShowTask(AdmobShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Activity activity = this.shower.activity;
        Context context = this.shower.context;
        try {
            if (NetworkChecker.instance.isActiveNetworkConnected(context) && manager.prefs.getBoolean("isAFullShow", false) && !AdManager.premium.isRemoveAds() && manager.admobFullAd != null) {
                manager.admobFullAd.show(activity);
            }
        } catch (Exception ignore) {
        }
    }
}
