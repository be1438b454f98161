/*
 * Forwards a click on whatever view it is attached to into the held list activity's onBackPressed,
 * which finishes that screen.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final EAppDiyThemeListActivity activity;

    public BackClickListener(EAppDiyThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
