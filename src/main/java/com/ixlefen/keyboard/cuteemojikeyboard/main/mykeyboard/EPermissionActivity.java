/*
 * Shows a portrait screen with one storage button that asks for image access (API 33 and up) or
 * the two legacy storage permissions, unless AbstractUIUtils already reports access. The request
 * and its outcome are handed to a PermissionFlow built on this activity. When a result with
 * request code 23 arrives with its first entry granted, onRequestPermissionsResult picks the next
 * screen: EAppCopyDataActivity unless both resources.json and the first bundled default theme
 * exist, otherwise EAppMainActivity or LauncherSplashActivity, depending on the selected keyboard.
 * onStart clears AdFlags.loadOnResume and onDestroy restores it from prefs.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import appopen.AdFlags;
import app.settings.PermissionFlow;
import app.util2.PathConfig;
import app.quarorex.PrefsHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppCopyDataActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.nabinbhandari.android.permissions.Permissions;
import com.tenor.android.core.util.AbstractUIUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class EPermissionActivity extends Activity {
    /**
     * Only a result with this code can lead to the next screen; a result with any other code just
     * constructs PathConfig.
     */
    public int permissionRequestCode = 23;
    public SharedPreferences prefs;

    /**
     * Index into the listing of the default_theme_zip asset folder; 0 takes the first name the
     * listing returns.
     */
    public static final int defaultCode=0x0;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the views this activity inflates pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the orientation request is swallowed, so the layout below still
            // loads.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_permission);

        // prefs must be set here because onDestroy reads it without a null check.
        prefs = PrefsHelper.getPrefs( getApplicationContext());


        ImageView btn = findViewById(R.id.storage_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AbstractUIUtils.isStoragePermission(getApplicationContext())) {
                    Toast.makeText(EPermissionActivity.this, "Already granted...!", Toast.LENGTH_SHORT).show();
                } else {
                    // From TIRAMISU (API 33) on, only READ_MEDIA_IMAGES is requested; older
                    // releases request both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE.
                    String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                    // The two nulls pass no rationale text and no options; grant or denial is
                    // reported to the PermissionFlow handler.
                    Permissions.check(EPermissionActivity.this,
                            permission,
                            null, null, new PermissionFlow(EPermissionActivity.this));
                }


            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array means the request was interrupted, so only a granted
            // first entry moves on.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // DEFAULT_INPUT_METHOD holds the component of the current keyboard, so finding
                // this package name in it means this app's keyboard is selected.
                final String enabledInputMethodsStr = Settings.Secure.getString(
                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

                String defaultTheme="";
                try {
                    // The theme name is the first asset name minus its last extension, e.g.
                    // theme.zip gives theme. An empty folder leaves defaultTheme empty. A name
                    // with no dot is kept whole, because substring throws only after the name was
                    // assigned.
                    String[] files = getAssets().list("default_theme_zip");
                    File f1 = new File(files[defaultCode]);
                    defaultTheme = f1.getName(); // remove the extension from the file name
                    defaultTheme = defaultTheme.substring(0, defaultTheme.lastIndexOf("."));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Copying is skipped only when both the data file and the unpacked default theme
                // exist; if either is missing, the user goes to EAppCopyDataActivity.
                if ((new File(PathConfig.getMainPath(), "resources.json").exists()) && (new File(PathConfig.getThemePath(), defaultTheme).exists())) {

                    Intent intent;
                    if (enabledInputMethodsStr != null && enabledInputMethodsStr.contains(getPackageName())) {
                        intent = new Intent(EPermissionActivity.this, EAppMainActivity.class);
                    } else {
                        intent = new Intent(EPermissionActivity.this, LauncherSplashActivity.class);
                    }
                    startActivity(intent);
                    // Finishing here means back from the next screen does not return to the
                    // permission prompt.
                    finish();
                } else {
                    Intent intent = new Intent(EPermissionActivity.this, EAppCopyDataActivity.class);
                    startActivity(intent);
                    finish();

                }
                // In the granted case, PathConfig is built on both branches, after the next
                // activity was started and finish was called.
                new PathConfig(getApplicationContext());
            }


        } else {
            new PathConfig(getApplicationContext());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Restores the flag that onStart cleared, using the stored isLoadOnResumeAppOpen value,
        // which defaults to true.
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen", true);
    }



    @Override
    public void onStart() {
        super.onStart();

        // The flag stays false from here until onDestroy restores it.
        AdFlags.loadOnResume = false;
    }
}
