package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.quarorex.PrefsHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EWellcomeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the Application sets itself up, the splash asks the content server for its config and goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static stubs.ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = stubs.ContentServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void splashStoresTheServerConfigAndOpensTheWelcomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EMyKeyboardApplication);
        Robolectric.buildActivity(LauncherSplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        // no storage permission yet, so the splash leads to the welcome screen
        assertEquals(EWellcomeActivity.class.getName(), next.getComponent().getClassName());
        // the config answer was stored (a failed request stores nothing)
        assertEquals(2, PrefsHelper.getPrefs(app).getInt("ClickCount", -1));
        // a SIM from a listed country sets the app's components up on the first run
        assertTrue(((EMyKeyboardApplication) app).getComponentsInitialized());
    }
}
