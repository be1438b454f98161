/*
 * Checks that the data copy runs only on the first launch. Start.setUpDevice grants storage,
 * enables and chooses the keyboard, and runs the launcher. That first run must show splash, copy
 * data, then home. A second launch through the manifest's launch intent must go from splash
 * straight to home.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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

/** With storage allowed and the keyboard chosen: the data is copied once, and the next run goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class SecondRunTest {
    @Test
    public void onceTheDataIsCopiedTheSplashOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            // setUpDevice's run has a budget of three activities, exactly the three expected here.
            assertEquals(Arrays.asList(LauncherSplashActivity.class, EAppCopyDataActivity.class, EAppMainActivity.class),
                    classes(Start.setUpDevice(app)));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The two-step budget fits splash and home; if the copy screen appeared again, the
            // list would differ and the test would fail.
            assertEquals(Arrays.asList(LauncherSplashActivity.class, EAppMainActivity.class), classes(Start.run(launch, 2)));
        } finally {
            server.stop();
        }
    }

    /**
     * Maps the shown activities to their classes in the same order, so lists of activity classes
     * can be compared with assertEquals.
     */
    static List<Class<?>> classes(List<Activity> shown) {
        List<Class<?>> out = new ArrayList<>();
        shown.forEach(a -> out.add(a.getClass()));
        return out;
    }
}
