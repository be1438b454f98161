/*
 * Shows a screen that asks for the microphone (RECORD_AUDIO) permission through
 * PermissionRequester's dialog flow and closes itself once the dialog is handled. onCreate locks
 * the orientation, sets the layout, then starts the request with dialog type 1; the anonymous
 * callback finishes the activity on onAllowed and onDismiss but does nothing on onResult.
 * onRequestPermissionsResult is a separate path for request code 100 that checks the permission
 * again and finishes either way, showing a toast when it is still denied.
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

public class EAppRecordAudioPermission extends Activity {

    /**
     * Only index 0 is read, by onRequestPermissionsResult; the request in onCreate builds its own
     * array.
     */
    public String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The grant state is read from the system instead of from grantResults, so a cancelled
            // request with empty results still lands in one of these branches.
            if (ContextCompat.checkSelfPermission(EAppRecordAudioPermission.this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                int compatValue = Build.VERSION.SDK_INT;
                ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]);
                finish();
                // finish() only schedules the close, so this toast is still shown.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping happens before onCreate inflates the layout, so every view goes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 gets an unspecified orientation; every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624036);

        // Type 1 selects the audio icon and animation index. When the permission is already held,
        // onAllowed runs at once and the activity closes without showing a dialog.
        PermissionRequester.requestPermissionsWithDialog(1, this, new PermissionRequester.PermissionDialogCallback() {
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

        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
