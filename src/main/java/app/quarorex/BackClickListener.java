/*
 * Click listener that forwards any click to the activity's onBackPressed, so the view acts as a
 * back button.
 */
package app.quarorex;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

public class BackClickListener implements View.OnClickListener {

    public final EAppDiyActivity activity;

    public BackClickListener(EAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
