package translator;

import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

/**
 * Chooser of recognition candidates closed without a pick: nothing is translated, and the ad is
 * scheduled as after any other end of recognition.
 */
public final class SpeechCancelListener implements DialogInterface.OnCancelListener {
    public final EAppTranslatorActivity activity;

    public SpeechCancelListener(EAppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EAppTranslatorActivity.showAd(activity);
    }
}
