/*
 * Checks that a language added on the languages screen can be switched to from the keyboard. Home
 * comes from Start.setUpDevice. The languages activity is the next one started after tapping the
 * home button, and tapping its second row adds Arabic. A keyboard is then started on a plain
 * editor. Its languages panel should hold two rows, English then Arabic, and each tap should
 * change the active subtype's locale.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import app.keyboard.main.KeyboardService;
import app.quarorex.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The languages screen from home adds Arabic; the keyboard's languages panel then switches between English and Arabic. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void languageChosenOnTheScreenIsSwitchedToOnTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            // An earlier run's "both" banner mode left its turn flag; the server now says "tripple".
            PrefsHelper.getPrefs(app).edit().putString("LangBanner", "tripple").putBoolean("LangBannerAds", true).commit();
            home.findViewById(R.id.main_languages).performClick();
            // A step budget of 1 starts only the languages activity.
            Activity languages = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            Start.idle(3);
            RecyclerView available = languages.findViewById(R.id.recycler_view);
            // Only the first six characters are compared, so extra text after "Arabic" in the row
            // does not matter.
            assertEquals("Arabic", Start.texts(available.getChildAt(1)).get(0).substring(0, 6));
            available.getChildAt(1).performClick(); // Arabic is added and becomes current
            Start.idle(3);

            EMyAppInputView input = Start.startKeyboard(Start.editor()).inputController.inputView;
            ToolbarTest.tap(app, input, R.id.languages);
            ListView panel = EMyAppInputView.languageList;
            Start.idle(2);
            assertEquals(2, panel.getChildCount());
            assertEquals("English (QWERTY)", Start.texts(panel).get(0));
            // Arabic is already current, because it was added last on the languages screen.
            assertEquals("ar", subtypeLocale());
            panel.getChildAt(0).performClick();
            Start.idle(2);
            assertEquals("en_US", subtypeLocale());
            panel.getChildAt(1).performClick();
            Start.idle(2);
            assertEquals("ar", subtypeLocale());
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the running service's static instance, so it needs a keyboard started first; it
     * returns values such as "ar" or "en_US".
     */
    private static String subtypeLocale() {
        return KeyboardService.instance.inputController.imeState.subtype.getRawSubtype().getLocale();
    }
}
