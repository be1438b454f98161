/*
 * Permission callback for EPermissionActivity that, once permissions are granted, picks the next
 * screen and closes the activity. It opens the data-copy screen when resources.json is missing
 * from the main path or nothing named after the default theme exists under the theme path. It
 * opens the main screen when this app is the default input method, and the splash screen
 * otherwise. Denial is passed to the base handler unchanged.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppCopyDataActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EPermissionActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.io.File;
import java.util.ArrayList;

public class PermissionFlow extends PermissionHandler {

    public final EPermissionActivity activity;

    public PermissionFlow(EPermissionActivity activity) {
        this.activity = activity;
    }

    @Override public void onDenied(Context context, ArrayList<String> arrayList) {
        super.onDenied(context, arrayList);
    }


    @Override public void onGranted() {
        String imeId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        String paththeme = "";
        try {
            String assetDir = "default_theme_zip";
            // Takes the first entry listed under the default_theme_zip asset folder and strips its
            // extension, so theme.zip becomes theme. An empty folder throws and leaves the name
            // empty; a name without a dot throws in substring after the full name is already
            // stored, so the full name is kept.
            File themeFile = new File(activity.getAssets().list(assetDir)[0]);
            paththeme = themeFile.getName();
            paththeme = paththeme.substring(0, paththeme.lastIndexOf("."));

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (!new File(PathConfig.getMainPath(), "resources.json").exists() || !new File(PathConfig.getThemePath(), paththeme).exists()) {
            activity.startActivity(new Intent(activity, EAppCopyDataActivity.class));
        } else if (imeId != null && imeId.contains(activity.getPackageName())) {
            activity.startActivity(new Intent(activity, EAppMainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LauncherSplashActivity.class));
        }

        new PathConfig(activity.getApplicationContext());
        activity.finish();
    }
}
