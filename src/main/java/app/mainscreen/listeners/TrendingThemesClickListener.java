/*
 * Click handler on the theme screen that starts the trending-themes list activity from the theme
 * activity it holds.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreTrendingThemesActivity;

public class TrendingThemesClickListener implements View.OnClickListener {
    public final EAppThemeActivity activity;

    public TrendingThemesClickListener(EAppThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SeeMoreTrendingThemesActivity.class);
        // The same "title_name" key is used by the animated and new listeners, each with its own
        // label.
        intent.putExtra("title_name", "Trending");
        activity.startActivity(intent);
    }
}
