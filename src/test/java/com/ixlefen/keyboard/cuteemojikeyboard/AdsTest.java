package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppCopyDataActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ads.AdScreen;

/**
 * The splash's app-open ad and interstitial and the home banner, as the remote config turns them on. Where the config's
 * unit ids serve no ads, each load fails and the user goes on to home; where they serve, the app-open ad shows over the
 * splash and, once the user closed it, home comes with the interstitial over it and the banner on it; a theme's sheet
 * then shows an Audience Network native banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static final String UNIT = "ca-app-pub-3940256099942544/";

    @Test
    public void splashAndHomeAdsShowOrFailAndTheUserGoesOnHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        for (String on : new String[] {"isAOpenShow", "isShowAppOpenInSplash", "isAFullShow", "isAdmobPreLoad", "isABannerShow", "isFBNativeBannerShow"}) {
            stubs.ContentServer.CONFIG.put(on, "true");
        }
        stubs.ContentServer.CONFIG.put("isSplash", "admob");
        stubs.ContentServer.CONFIG.put("ThemeNative", "fb"); // the theme sheet's Audience Network native banner
        stubs.ContentServer.CONFIG.put("showViewPager", ""); // the config's last field is left empty
        try {
            // the config's unit ids are "none"
            List<Activity> shown = Start.setUpDevice(app);
            assertEquals(Arrays.asList(LauncherSplashActivity.class, EAppCopyDataActivity.class, EAppMainActivity.class), classes(shown));
            assertEquals(View.GONE, shown.get(2).findViewById(R.id.main_banner_layout).getVisibility());

            stubs.ContentServer.CONFIG.put("AOpen", UNIT + "9257395921");
            stubs.ContentServer.CONFIG.put("AFull", UNIT + "1033173712");
            stubs.ContentServer.CONFIG.put("ABanner", UNIT + "6300978111");
            stubs.ContentServer.CONFIG.put("FBNativeBanner", "1234567890_9876543210");
            shown = Start.run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 8);
            assertEquals(Arrays.asList(LauncherSplashActivity.class, AdScreen.class, EAppMainActivity.class, AdScreen.class), classes(shown));
            // the user closed both ads and is home, with the banner
            assertSame(shown.get(2), Start.top(shown));
            assertTrue(((ViewGroup) shown.get(2).findViewById(R.id.main_banner_layout)).getChildAt(0) instanceof AdView);
            // a theme's sheet shows the native banner at its top
            ThemeTest.themeSheet(app, shown.get(2), "Neon Glow");
            assertEquals("[Ad]", Start.texts(ShadowDialog.getLatestDialog().findViewById(R.id.top_layout)).toString());
        } finally {
            server.stop();
        }
    }

    static List<Class<?>> classes(List<Activity> shown) {
        List<Class<?>> classes = new ArrayList<>();
        shown.forEach(a -> classes.add(a.getClass()));
        return classes;
    }
}
