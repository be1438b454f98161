/*
 * Installs a theme package into Robolectric's package manager, gives it resources loaded from a
 * built apk, and broadcasts that the package was added. It then walks from the home screen to the
 * themes screen and its first tab, and checks that the theme's name is shown there.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A theme app installed on the device (src/test/theme, named under the app's package) shows in my themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {
    @Test
    public void installedThemePackageShowsInMyThemes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            // The activities shown during setup are returned; the last one is the screen used
            // below to open the themes screen.
            List<Activity> shown = Start.setUpDevice(app);
            // the host installs the theme app: its package, and its resources from the built apk
            String pkg = "com.ixlefen.keyboard.cuteemojikeyboard.theme.sunset";
            // The package is named both on the PackageInfo and on its ApplicationInfo before it is
            // installed.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            // AssetManager has no public constructor, so it is made by reflection, and its hidden
            // addAssetPath loads the apk's resources into it.
            AssetManager assets = AssetManager.class.newInstance();
            // The apk path is relative to the working directory, so target/gen/theme.apk must
            // already be built when the test runs.
            ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, new File("target/gen/theme.apk").getAbsolutePath()));
            // Robolectric's static per-package map, so asking the package manager for this
            // package's resources returns these.
            ShadowPackageManager.resources.put(pkg, new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()));
            // "package:<name>" is the data URI form that ACTION_PACKAGE_ADDED carries, so
            // receivers can read which package arrived.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            // Lets the work the broadcast sets off run before the screens are opened.
            Start.idle(8);

            shown.get(shown.size() - 1).findViewById(R.id.main_themes).performClick();
            // The intent the click started is taken from the shadow application and run; the one
            // activity it shows is the themes screen.
            Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            themes.findViewById(R.id.firsttab_id).performClick();
            Activity mine = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            // Searches every text under the window's decor view, so the name is found wherever the
            // list places it.
            assertTrue(Start.texts(mine.getWindow().getDecorView()).contains("Sunset"));
        } finally {
            server.stop();
        }
    }
}
