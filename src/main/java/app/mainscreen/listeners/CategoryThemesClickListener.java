/*
 * Click listener that starts SeeCategoryThemesActivity from the held theme activity, adding no
 * extras to the intent.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeCategoryThemesActivity;

public class CategoryThemesClickListener implements View.OnClickListener {
    /**
     * Used both as the intent's context and to start the new activity.
     */
    public final EAppThemeActivity activity;

    public CategoryThemesClickListener(EAppThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SeeCategoryThemesActivity.class);
        activity.startActivity(intent);
    }
}
