/*
 * Click listener that starts SeeMoreSpecialThemesActivity from the held theme activity.
 */
package app.mainscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreSpecialThemesActivity;

public class SpecialThemesClickListener implements View.OnClickListener {

    public final EAppThemeActivity activity;

    public SpecialThemesClickListener(EAppThemeActivity activity){
        this.activity= activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SeeMoreSpecialThemesActivity.class);
        // Passes "Special" under "title_name", the key MyThemesClickListener fills with "My Theme
        // List".
        intent.putExtra("title_name", "Special");
        activity.startActivity(intent);
    }
}
