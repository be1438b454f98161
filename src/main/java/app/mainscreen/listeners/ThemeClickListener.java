/*
 * Click handler on the main screen that starts the theme activity with no extras. That theme
 * activity is where the animated, new and trending listeners are attached.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;

public class ThemeClickListener implements View.OnClickListener {
    public final EAppMainActivity activity;

    public ThemeClickListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EAppThemeActivity.class);
        activity.startActivity(intent);
    }
}
