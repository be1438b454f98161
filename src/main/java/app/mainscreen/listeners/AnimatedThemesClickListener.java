/*
 * Click handler on the theme screen that starts the animated-themes list activity from the theme
 * activity it was built with.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreAnimatedThemesActivity;

public class AnimatedThemesClickListener implements View.OnClickListener {
    public final EAppThemeActivity activity;

    public AnimatedThemesClickListener(EAppThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SeeMoreAnimatedThemesActivity.class);
        // The "title_name" key is also sent by the new and trending theme listeners, each with its
        // own label.
        intent.putExtra("title_name", "Animated");
        activity.startActivity(intent);
    }
}
