/*
 * Shows a screen that asks for storage write permission through PermissionRequester's dialog and
 * closes as soon as that dialog is handled. onCreate locks orientation except on API 26, sets the
 * layout and starts the request with dialog type 0; onAllowed and onDismiss both finish the
 * activity while onResult is ignored. onRequestPermissionsResult handles request code 100 on its
 * own by rechecking the permission, finishing, and showing a toast on denial.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class EAppStoragePermissionActivity extends Activity {


    /**
     * The request in onCreate passes a separate array, so the Android 13 rewrite to
     * READ_MEDIA_IMAGES inside PermissionRequester leaves this field as WRITE_EXTERNAL_STORAGE.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are passed to super and otherwise ignored.
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(EAppStoragePermissionActivity.this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                int compatValue = Build.VERSION.SDK_INT;
                ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]);
                finish();
                // The toast call follows finish(), which only schedules the close, so the message
                // still appears.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int os = Build.VERSION.SDK_INT;
        // API 26 is left unspecified; all other versions are forced to portrait.
        if (os == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624037);

        // Type 0 selects the storage icon. If hasPermissions already reports the permission held,
        // onAllowed finishes the activity without showing a dialog.
        PermissionRequester.requestPermissionsWithDialog(0, this, new PermissionRequester.PermissionDialogCallback() {
            @Override
            public void onAllowed() {
                finish();
            }

            @Override
            public void onResult(boolean granted) {

            }

            @Override
            public void onDismiss() {
                finish();
            }

        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
