/*
 * Holds an initially empty variant-emoji list and opens a private preferences file named for this
 * manager. It keeps the application context so it does not hold on to the caller's context.
 */
package app.emoji.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds variant emojis and their shared preferences.
 */
public final class VariantEmojiManager implements EmojiVariantSource {
    public final Context context;
    public List<EAppEEmoji> variantList = new ArrayList<>(0);

    public VariantEmojiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public final SharedPreferences getPrefs() {
        return context.getSharedPreferences("variant-emoji-manager", Context.MODE_PRIVATE);
    }

}
