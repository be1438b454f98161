/*
 * Drives the home screen's translator with a local content server on port 8089 and a shadow
 * text-to-speech engine that has French available. A saved language pair is checked first, then
 * replaced through the spinners' popup lists with choose. The sentence is translated by a click,
 * Start.idle runs until the output changes, and the engine's init is finished by hand before the
 * spoken text and its locale are checked. The server is stopped in finally, so a failed assertion
 * still shuts it down.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import app.quarorex.PrefsHelper;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The translator from home: English to French through the translation server, then spoken out in French. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    @Test
    public void typedTextIsTranslatedForTheChosenPairAndSpoken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            VoiceTest.speechService(app);
            PackageInfo tts = new PackageInfo(); // the device's speech engine, which speaks French
            tts.packageName = "com.google.android.tts";
            // Installing the engine's package and adding French to the shadow's available
            // languages make French usable for the shadow engine.
            shadowOf(app.getPackageManager()).installPackage(tts);
            ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
            Activity home = Start.top(Start.setUpDevice(app));
            // Both values are positions in string-array resources found by indexOf, which would
            // store -1 for a missing name; commit() writes them at once, before the translator
            // screen opens.
            PrefsHelper.getPrefs(app).edit() // the pair chosen on an earlier visit shows again
                    .putInt("LanguageIn", Arrays.asList(app.getResources().getStringArray(2130903067)).indexOf("German"))
                    .putInt("LanguageOut", Arrays.asList(app.getResources().getStringArray(2130903068)).indexOf("Italian"))
                    .commit();
            home.findViewById(R.id.main_translator).performClick();
            Activity translator = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals("German", ((MaterialSpinner) translator.findViewById(2131428376)).getText().toString());
            assertEquals("Italian", ((MaterialSpinner) translator.findViewById(2131428377)).getText().toString());
            // Picking English and French replaces the saved pair for this request.
            choose(translator.findViewById(2131428376), "English");
            choose(translator.findViewById(2131428377), "French");

            ((TextView) translator.findViewById(2131429223)).setText("Hello my friend, good morning!");
            TextView output = translator.findViewById(2131429221);
            CharSequence before = output.getText();
            translator.findViewById(2131429189).performClick(); // translate
            // At most 60 idle steps, ending as soon as the text differs from what it was before
            // the click; a reply that never comes fails the check below rather than hanging the
            // test.
            for (int i = 0; i < 60 && output.getText().equals(before); i++) {
                Start.idle(1); // the request goes to the translation server
            }
            assertEquals("Bonjour mon ami, bon matin!", output.getText().toString());
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The shadow does not call the init listener itself, so SUCCESS is delivered here, and
            // only after it is the translation expected to have been spoken.
            shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
            assertEquals("Bonjour mon ami, bon matin!", shadowOf(speech).getLastSpokenText());
            assertEquals(Locale.FRENCH, shadowOf(speech).getCurrentLanguage());
        } finally {
            server.stop();
        }
    }

    /** Opens the spinner's list and taps the language. */
    private static void choose(MaterialSpinner spinner, String language) {
        spinner.expand();
        ListView list = spinner.getListView();
        // Matches each adapter item's toString against the name and clicks the first hit by
        // position, with no view; with no match nothing is clicked and the check below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (language.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        assertEquals(language, spinner.getText().toString());
    }
}
