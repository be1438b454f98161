/*
 * Flips the vertical emoji swipe setting when its row is tapped, keeping the stored preference and
 * emojiSwipeVerticalCheckBox in step.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class EmojiSwipeVerticalRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public EmojiSwipeVerticalRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The current check state decides the direction: true becomes false and false becomes
        // true, first in preferences, then on the box. The key string is read from resources on
        // every tap.
        if(activity.emojiSwipeVerticalCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_emoji_swipe_vertical), false);
            activity.emojiSwipeVerticalCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_emoji_swipe_vertical), true);
            activity.emojiSwipeVerticalCheckBox.setChecked(true);
        }
    }
}
