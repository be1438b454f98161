/*
 * Launches the app as the launcher does and runs the chain of activities it starts, with the stub
 * content server up. Back-to-back repeats of one activity class are folded into a single entry.
 * The resulting list must contain the expected eight-screen path in order and end on home. The
 * test then checks on disk that the bundled theme data was copied and unzipped, that the theme
 * manager loaded themes, and that the app's keyboard is the system's default input method.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppCopyDataActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppIntroActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EPermissionActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EWellcomeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSetupActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first run: welcome, intro, storage permission, copy data, setup of the keyboard, home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstRunCopiesTheThemeDataSetsTheKeyboardUpAndEndsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        List<Class<?>> screens = new ArrayList<>();
        try {
            for (Activity a : Start.run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 16)) {
                // Folds back-to-back repeats, so Splash, Splash, Welcome becomes Splash, Welcome,
                // while a later return to Splash is kept.
                if (screens.isEmpty() || screens.get(screens.size() - 1) != a.getClass()) {
                    screens.add(a.getClass());
                }
            }
        } finally {
            server.stop();
        }
        List<Class<?>> path = Arrays.asList(LauncherSplashActivity.class, EWellcomeActivity.class, EAppIntroActivity.class,
                EPermissionActivity.class, EAppCopyDataActivity.class, LauncherSplashActivity.class,
                EAppSetupActivity.class, EAppMainActivity.class);
        // at counts how much of path has been matched as a subsequence. It moves on only when a
        // screen equals path.get(at), so screens in between are skipped. Because Splash appears
        // twice in path, the second match needs a Splash after the copy-data screen.
        int at = 0;
        for (Class<?> c : screens) {
            at += at < path.size() && c == path.get(at) ? 1 : 0;
        }
        // The message lists the screens seen, showing where the match stopped.
        assertEquals("screens: " + screens, path.size(), at);
        assertEquals(EAppMainActivity.class, screens.get(screens.size() - 1));
        // the bundled theme is copied and unzipped, and the zip is gone
        assertTrue(new File(PathConfig.mainPath, "resources.json").exists());
        assertTrue(new File(PathConfig.themePath, "smiley_1000/resources.json").exists());
        assertFalse(new File(PathConfig.themePath, "smiley_1000.zip").exists());
        assertFalse(ThemeManager.getInstance().themes.isEmpty());
        // the keyboard is enabled and chosen
        assertEquals(Start.keyboard(app).getId(),
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }
}
