/*
 * When the TextToSpeech engine finishes starting, reads the output field's current text aloud in
 * the activity's output language. A failed start, an empty field or an unsupported language each
 * end with a short message instead of speech.
 */
package translator;

import android.speech.tts.TextToSpeech;

import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

import java.util.Locale;

/**
 * Speaker button: once the engine is ready, reads the output field aloud in the output language.
 */
public final class TtsSetupListener implements TextToSpeech.OnInitListener {
    public final EAppTranslatorActivity activity;

    public TtsSetupListener(EAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        TextToSpeech tts = activity.tts;
        if (status != TextToSpeech.SUCCESS || tts == null) {
            activity.showMessage("Speaker Not Ready, Please Try Again!", 0);
            return;
        }
        String text = activity.outputText.getText().toString();
        if (text.equals("")) {
            activity.showMessage("No Text!!", 0);
            return;
        }
        int result = tts.setLanguage(Locale.forLanguageTag(activity.outLanguage.toString()));
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            activity.showMessage("This Language Is Not Supported For Speech", 0);
            return;
        }
        // QUEUE_FLUSH drops whatever is still queued or playing, so only this text is heard;
        // "output" is the utterance id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "output");
    }
}
