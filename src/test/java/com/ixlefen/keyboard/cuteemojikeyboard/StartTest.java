package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.quarorex.PrefsHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EWellcomeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        List<Activity> shown = Start.run(new Intent(app, LauncherSplashActivity.class), 2);
        assertEquals(2, shown.size());
        // no storage permission yet, so the splash leads to the welcome screen
        assertEquals(EWellcomeActivity.class, shown.get(1).getClass());
        // the config answer was stored (a failed request stores nothing)
        assertEquals(2, PrefsHelper.getPrefs(app).getInt("ClickCount", -1));
        // a SIM from a listed country sets the app's components up on the first run
        assertTrue(((EMyKeyboardApplication) app).getComponentsInitialized());
    }
}
