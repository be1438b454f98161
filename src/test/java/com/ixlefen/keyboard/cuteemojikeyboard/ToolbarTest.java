/*
 * Opens the keyboard on an editor and taps three buttons of its menu toolbar in turn. Each tap
 * opens the menu from the strip's settings icon, clicks the button, and collects the screens that
 * were started. The languages tap is checked through a panel's visibility, the fonts and settings
 * taps through the started class names.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard's menu toolbar: the languages button opens its panel, the fonts and settings buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    @Test
    public void toolbarButtonsOpenTheirPanelsAndScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EMyAppInputView input = Start.startKeyboard(Start.editor()).inputController.inputView;
            // The started list is not used here, since this button is checked by the panel it
            // shows.
            tap(app, input, R.id.languages);
            // languagePanel is a static field of EMyAppInputView.
            assertTrue(EMyAppInputView.languagePanel.isShown());
            // Started screens are compared by class name, so an intent without a component would
            // not match.
            assertTrue(tap(app, input, R.id.fonts).contains(EAppFontsActivity.class.getName()));
            assertTrue(tap(app, input, R.id.settings).contains(EAppSettingsActivity.class.getName()));
        } finally {
            server.stop();
        }
    }

    /** Opens the menu from the strip's settings icon, taps the toolbar button, and gives the screens it started. */
    static List<String> tap(Application app, EMyAppInputView input, int button) {
        // The menu is opened again on every call; idling the main looper after each click lets the
        // menu and then the button's action settle before the next step.
        input.getSuggestionStripView().settingsIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.getMenuView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Drains every started intent, so the next call sees only the screens its own tap started.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent with no component is recorded by its action, and String.valueOf gives
            // "null" when it has no action either.
            started.add(i.getComponent() == null ? String.valueOf(i.getAction()) : i.getComponent().getClassName());
        }
        return started;
    }
}
