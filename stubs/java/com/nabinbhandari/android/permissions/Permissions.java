// Stand-in for Android-Permissions (com.nabinbhandari.android.permissions): checks with ContextCompat, asks the system through its own PermissionsActivity (declared in the app's manifest), and reports to the handler.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {

    public static class Options {
    }

    static PermissionHandler pending;

    /**
     * The rationale and options are ignored here, so nothing is shown before the system prompt;
     * the real library can show the rationale in a dialog when a permission was denied before.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = denied(context, permissions);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        pending = handler;
        Intent intent = new Intent(context, PermissionsActivity.class).putExtra("permissions", missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static ArrayList<String> denied(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static class PermissionsActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 6739);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            finish();
            PermissionHandler handler = pending;
            pending = null;
            ArrayList<String> missing = denied(this, getIntent().getStringArrayExtra("permissions"));
            if (handler == null) {
                return;
            }
            if (missing.isEmpty()) {
                handler.onGranted();
            } else {
                handler.onDenied(this, missing);
            }
        }
    }
}
