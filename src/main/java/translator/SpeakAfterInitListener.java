/*
 * Once the TextToSpeech engine reports success, switches it to the activity's output language and
 * speaks activity.translation, cutting off anything still queued. A failed start or a missing
 * engine reference ends silently, and a language the engine lacks or doesn't support shows a
 * message instead.
 */
package translator;

import android.speech.tts.TextToSpeech;

import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

import java.util.Locale;

/**
 * Speaks the new translation in the output language once the engine created for it is ready.
 */
public final class SpeakAfterInitListener implements TextToSpeech.OnInitListener {
    public final EAppTranslatorActivity activity;

    public SpeakAfterInitListener(EAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        TextToSpeech tts = activity.tts;
        if (status != TextToSpeech.SUCCESS || tts == null) {
            return;
        }
        // The string form of outLanguage is parsed as a BCP 47 language tag.
        int result = tts.setLanguage(Locale.forLanguageTag(activity.outLanguage.toString()));
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            activity.showMessage("This Language Is Not Supported For Speech", 0);
            return;
        }
        tts.speak(activity.translation, TextToSpeech.QUEUE_FLUSH, null, "translation");
    }
}
