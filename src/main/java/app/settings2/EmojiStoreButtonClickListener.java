/*
 * Click handler holding the settings activity, which serves both as the Context for the explicit
 * Intent and as the caller of startActivity.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppEmojiOnlineActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

/**
 * Opens EAppEmojiOnlineActivity from the settings screen. EmojiStoreRowClickListener does the same.
 */
public class EmojiStoreButtonClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public EmojiStoreButtonClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // No extras are attached, so the started activity receives only the target component.
        this.activity.startActivity(new Intent(this.activity, EAppEmojiOnlineActivity.class));
    }
}
