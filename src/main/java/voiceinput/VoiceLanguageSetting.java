package voiceinput;

import android.content.Context;

import java.util.Arrays;

/**
 * The voice language picked by name; an unknown name picks the first language.
 */
public class VoiceLanguageSetting {
    public final Context context;
    public final String languageName;
    public final int selectedIndex;

    public VoiceLanguageSetting(Context context, String languageName) {
        this.context = context;
        this.languageName = languageName;
        this.selectedIndex = Math.max(0, Arrays.asList(VoiceLanguages.NAMES).indexOf(languageName));
    }
}
