/*
 * Click listener that starts SeeMoreMyThemesActivity from the held theme activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreMyThemesActivity;

public class MyThemesClickListener implements View.OnClickListener {
    public final EAppThemeActivity activity;

    public MyThemesClickListener(EAppThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SeeMoreMyThemesActivity.class);
        // The opened screen gets "My Theme List" under "title_name", the same key
        // SpecialThemesClickListener fills with "Special".
        intent.putExtra("title_name", "My Theme List");
        activity.startActivity(intent);
    }
}
