package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen from home: turning on vibration makes the running keyboard's keys vibrate. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void vibrationTurnedOnInSettingsMakesKeysVibrate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            home.findViewById(R.id.main_settings).performClick();
            Activity settings = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            EditText editor = Start.editor();
            EMyKeyboardView keys = Start.startKeyboard(editor).inputController.inputView.getKeyboardView();
            Vibrator vibrator = app.getSystemService(Vibrator.class);
            Start.press(keys, keys.getKeyboard().getKey('h'));
            assertEquals(0, shadowOf(vibrator).getMilliseconds()); // off by default

            CheckBox vibrate = settings.findViewById(2131429362); // check_box1: vibrate on key press
            vibrate.performClick();
            Start.idle(2);
            Start.press(keys, keys.getKeyboard().getKey('e'));
            assertEquals(10, shadowOf(vibrator).getMilliseconds());
            assertEquals("he", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
