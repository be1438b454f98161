package voiceinput;

import android.content.Context;

/**
 * The languages offered for voice typing: display names and the matching recognizer codes, in
 * the same order.
 */
public class VoiceLanguages {
    public static final String[] NAMES = {
            "English", "English (India)", "English (United Kingdom)", "Hindi", "Bengali", "Urdu", "Arabic",
            "Spanish", "French", "German", "Italian", "Portuguese", "Russian", "Turkish", "Indonesian",
            "Vietnamese", "Thai", "Japanese", "Korean", "Chinese (Simplified)", "Chinese (Hong Kong)",
            "Chinese (Traditional)", "Cantonese"};
    public static final String[] CODES = {
            "en-US", "en-IN", "en-GB", "hi-IN", "bn-IN", "ur-PK", "ar-SA", "es-ES", "fr-FR", "de-DE", "it-IT",
            "pt-BR", "ru-RU", "tr-TR", "id-ID", "vi-VN", "th-TH", "ja-JP", "ko-KR", "cmn-Hans-CN",
            "cmn-Hans-HK", "cmn-Hant-TW", "yue-Hant-HK"};

    public final Context context;
    /**
     * Codes the recognizer cannot listen in; none of the offered ones.
     */
    public final String[] unsupportedCodes = new String[0];

    public VoiceLanguages(Context context, int mode) {
        this.context = context;
    }

    public String[] getCodes() {
        return CODES;
    }

    public String[] getUnsupportedCodes() {
        return unsupportedCodes;
    }
}
