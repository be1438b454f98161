package appopen;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixlefen.keyboard.cuteemojikeyboard.AppOpenManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

/**
 * Splash-screen load: a loaded ad is kept by the manager and shown at once over the current
 * activity. When it fails to load, or there is no activity to show it on, the app goes on
 * through the startup hook.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager appOpenManager;
    public final EMyKeyboardApplication.StartupHook startupHook;

    public AppOpenLoadCallback(AppOpenManager appOpenManager, EMyKeyboardApplication.StartupHook startupHook) {
        this.appOpenManager = appOpenManager;
        this.startupHook = startupHook;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        appOpenManager.appOpenAd = appOpenAd;
        if (appOpenManager.currentActivity == null) {
            startupHook.onStartup();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(appOpenManager, startupHook));
        appOpenAd.show(appOpenManager.currentActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        startupHook.onStartup();
    }
}
