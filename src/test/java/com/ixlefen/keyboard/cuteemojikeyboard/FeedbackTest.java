/*
 * Sets up the device through Start, opens settings from the last shown activity, switches
 * vibration and key preview on, and downloads a sound from the stub content server. It then starts
 * the keyboard on a fresh editor, presses one key and checks the shadow sound pool, vibrator and
 * preview placer. The same settings activity is kept so that sound can be switched off later, and
 * a second press must leave the playback count unchanged. The server stays up for the whole test
 * and is stopped in the finally block however the test ends.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.controller.SoundController;
import app.sound.AppStateHolder;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key feedback as the settings screen says: the chosen key sound, vibration and the key preview; sound off stops it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void keyPressesPlayVibrateAndPreviewAsTheSettingsSay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is started before the try, so the finally block only stops one that exists.
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            List<Activity> shown = Start.setUpDevice(app);
            shown.get(shown.size() - 1).findViewById(R.id.main_settings).performClick();
            EAppSettingsActivity settings = (EAppSettingsActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            settings.vibrationSection.performClick(); // vibration on
            settings.popPreviewRow.performClick(); // key preview on
            // a sound from the list, downloaded from the content server
            RecyclerView sounds = Start.run(new Intent(app, EAppSoundListActivity.class), 1).get(0).findViewById(R.id.recycler_view);
            // Index 2 is the third row the list has laid out; the idle gives the download time to
            // finish and become the current sound.
            sounds.getChildAt(2).findViewById(R.id.download).performClick();
            Start.idle(40);
            String sound = AppStateHolder.getInstance().currentSound.path;

            LatinIME ime = Start.startKeyboard(Start.editor());
            // get() throws if no SoundController is among the components, so the test fails at
            // this point.
            SoundController player = (SoundController) ime.components.stream().filter(c -> c instanceof SoundController).findFirst().get();
            EMyKeyboardView keys = ime.inputController.inputView.getKeyboardView();
            Start.press(keys, 'a');
            assertEquals(1, shadowOf(player.soundPool).getPathPlaybacks(sound).size());
            // 37 is 10 plus 30 % of the 90 ms span between 10 and 100.
            assertEquals(37, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds()); // the bar's 30 % of 10..100 ms
            assertNotNull(Start.find(keys.keyPreviewManager.placer, v -> v instanceof EMyKeyPreview));

            settings.soundSection.performClick(); // sound off
            Start.press(keys, 'b');
            // Playbacks are counted per path and keep adding up, so a count still at 1 means the
            // second press played nothing.
            assertEquals(1, shadowOf(player.soundPool).getPathPlaybacks(sound).size());
        } finally {
            server.stop();
        }
    }
}
