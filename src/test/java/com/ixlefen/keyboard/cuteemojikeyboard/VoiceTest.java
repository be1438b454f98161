/*
 * Runs voice typing through the app: voice input is switched on in settings, the keyboard is
 * started on an editor, and its voice language button opens a list whose rows match the tags that
 * speechService's receiver reports. The test narrows that list by a search, picks French, lets the
 * record-audio permission screen run, then drives the shadow recognizer by hand. Each result
 * bundle adds only its first alternative plus a space to the editor. speechService also serves
 * TranslatorTest, and a content server on port 8089 runs for the length of the test.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppRecordAudioPermission;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Voice typing: turned on in settings, its language found by the search of the keyboard's voice panel list and chosen,
 * the microphone allowed on the permission screen; the voice button then listens in that language and the recognized
 * words reach the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    @Test
    public void recognizedSpeechInTheChosenLanguageReachesTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            speechService(app);
            Activity home = Start.top(Start.setUpDevice(app));
            home.findViewById(R.id.main_settings).performClick();
            Activity settings = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            ((CheckBox) settings.findViewById(2131429383)).performClick(); // check_box13: voice input
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;

            input.findViewById(2131429392).performClick(); // voice_language_button
            Activity languages = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            ListView list = languages.findViewById(2131428490);
            // These are en-US and fr-FR, the tags speechService's receiver returns, shown as
            // display names.
            assertEquals(Arrays.asList("English (United States)", "French (France)"), Start.texts(list));
            languages.findViewById(2131428294).performClick(); // the search toggle slides the search bar in
            ((android.widget.EditText) languages.findViewById(2131429389)).setText("Fr");
            // One idle step lets the search filter the list before it is read again.
            Start.idle(1);
            assertEquals(Arrays.asList("French (France)"), Start.texts(list));
            // The single remaining row is French, and clicking it chooses it.
            list.getChildAt(0).performClick();

            input.getSuggestionStripView().voiceButton.performClick(); // the microphone is not allowed yet
            Intent permission = null;
            // Drains every started activity, keeping the last one whose component is the
            // permission screen; permission stays null if none was started.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(EAppRecordAudioPermission.class.getName())) permission = i;
            }
            Start.run(permission, 2); // its dialog, then the system's request: allowed
            // With the microphone now allowed, the same tap starts listening.
            input.getSuggestionStripView().voiceButton.performClick();
            SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            // The chosen language arrives as fr_FR with an underscore, although the service listed
            // fr-FR.
            assertEquals("fr_FR", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
            shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("bonjour", "bon jour")));
            shadowOf(recognizer).triggerOnResults(results);
            // Of 'bonjour' and 'bon jour' only the first is typed, followed by a space.
            assertEquals("bonjour ", editor.getText().toString());

            input.getSuggestionStripView().voiceButton.performClick(); // a second phrase, heard only one way
            recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
            // Putting the list again under the same key replaces the earlier alternatives in the
            // reused bundle.
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("merci")));
            shadowOf(recognizer).triggerOnResults(results);
            // The new word follows the earlier trailing space and gets one of its own.
            assertEquals("bonjour merci ", editor.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The device's speech app: a recognition service, and its answer to the question which languages it knows. */
    static void speechService(Application app) {
        ComponentName service = new ComponentName("com.google.android.googlequicksearchbox", "VoiceService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // Registering the service with RecognitionService's interface filter lets the package
        // manager find a recognizer on the device.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) makes an empty result bundle when the broadcast has none,
                // so the supported tags always have somewhere to go.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<>(Arrays.asList("en-US", "fr-FR")));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
    }
}
