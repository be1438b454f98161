/*
 * Shows an explanatory LottieDialog before requesting runtime permissions and reports the outcome
 * through one of two callback interfaces. requestPermissions keeps its PermissionCallback in a
 * static field and uses the static granted flag to tell a button tap from any other close.
 * requestPermissionsWithDialog hands the tap to PermissionDialogClickListener and reports every
 * close through onDismiss. Both first map legacy storage permissions to READ_MEDIA_IMAGES on
 * Android 13 and above, then skip the dialog and call onAllowed when hasPermissions finds
 * everything granted. Because callback and granted are static, a second request started before the
 * first ends overwrites them.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import app.keyboard.dialog.LottieDialog;

import java.util.ArrayList;

public class PermissionRequester {

    /**
     * Replaced by each requestPermissions call; the permission handler and dismiss listener read
     * it when they fire, not when the dialog is built.
     */
    public static PermissionCallback callback;
    /**
     * Reset to false when each request starts and set to true when the dialog button is tapped.
     * requestPermissions reports it from its dismiss listener when it is still false.
     */
    public static boolean granted;

    /**
     * Shows the permission dialog unless all permissions are already granted.
     * On Android 13 and above, {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} and
     * {@link Manifest.permission#READ_EXTERNAL_STORAGE} are replaced by {@link Manifest.permission#READ_MEDIA_IMAGES}.
     *
     * @param type       dialog type (0 storage, 1 audio), also passed to the dialog as its animation index
     * @param activity   Param
     * @param callback   {@link PermissionCallback}
     * @param permission Permission array
     */
    public static void requestPermissions(int type, final Context activity, PermissionCallback callback, String[] permission) {
        // Stored before the null check, so a null context still replaces the previous callback
        // while that call reports nothing.
        PermissionRequester.callback = callback;
        granted = false;
        final Context context = activity;
        if (context == null) return;

        int icon = 2131231785;

        // Types outside 0 to 2 keep the type-0 icon, yet animIndex below still receives the raw
        // type.
        switch (type) {
            case 0    : icon = 2131231785;
                break;

            case 1      : icon = 2131231784;
                break;

            case 2      : icon = 2131231783;
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The caller's array is changed in place, so it holds READ_MEDIA_IMAGES afterwards; a
            // list with both storage permissions ends up with it twice.
            for (int i = 0; i < permission.length; i++) {
                if (permission[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permission[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permission[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
            }
        }

        // An empty array counts as fully granted and goes straight to onAllowed.
        if (!hasPermissions(context, permission)) {
            LottieDialog appRateDialog = new LottieDialog(context);
            appRateDialog.iconResId = icon;
            appRateDialog.backgroundResId = 2131231374;
            appRateDialog.animIndex = type;
            appRateDialog.dismissing = true;
            appRateDialog.callback = new LottieDialog.DialogCallback() {
                @Override
                public void onDismiss(LottieDialog dialog) {
                    dialog.dismiss();
                    granted = true;
                    Permissions.check(activity, permission, null, null, new PermissionHandler() {
                        @Override
                        public void onDenied(Context context, ArrayList<String> details) {
                            super.onDenied(context, details);
                            // Reports a fresh all-granted check instead of the denied list, so the
                            // value is false unless every permission is held by now.
                            PermissionRequester.callback.onResult(hasPermissions(context, permission));
                        }

                        @Override
                        public void onGranted() {
                            PermissionRequester.callback.onAllowed();
                        }
                    });
                }
            };
            appRateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs however the dialog closes; after a button tap the permission check
                    // reports the result instead.
                    if (!granted) PermissionRequester.callback.onResult(granted);
                }
            });
            appRateDialog.show();
        } else {
            PermissionRequester.callback.onAllowed();
        }
    }

    /**
     * Same flow as requestPermissions, but the callback is kept by the dialog's listeners rather
     * than a static field, and only types 0 and 1 change the icon.
     */
    public static void requestPermissionsWithDialog(int type, Context activity, PermissionDialogCallback callback, String[] permission) {
        granted = false;
        final Context context = activity;
        int icon = 2131231785;
        switch (type) {
            case 0:
                icon = 2131231785;
                break;
            case 1:
                icon = 2131231784;
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < permission.length; i++) {
                if (permission[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permission[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permission[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
            }
        }
        if (!hasPermissions(context, permission)) {
            LottieDialog appRateDialog = new LottieDialog(context);
            appRateDialog.iconResId = icon;
            appRateDialog.backgroundResId = 2131231374;
            appRateDialog.animIndex = type;
            appRateDialog.dismissing = true;
            appRateDialog.callback = new PermissionDialogClickListener(context, permission, callback);
            // Reports every close with no check of granted, so a caller that finishes on onDismiss
            // closes whether or not the button was tapped.
            appRateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDismiss();
                }
            });
            appRateDialog.show();
        } else {
            callback.onAllowed();
        }
    }

    /**
     * Returns true only when every entry is granted; a null context counts each as denied, and the
     * loop does not stop at a denial, so each permission is checked and logged.
     */
    public static boolean hasPermissions(Context context, String... permission) {
        boolean hasAllPermission = true;
        for (String permissions : permission) {
            boolean permissionGranted = false;

            if (context != null) {
                int permissionHas = context.checkCallingOrSelfPermission(permissions);
                Log.v("msg", "permission: " + permissions + " = \t\t" + (permissionHas == PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED"));
                permissionGranted = permissionHas == PackageManager.PERMISSION_GRANTED;
            }

            if (!permissionGranted) {
                hasAllPermission = false;
            }
        }
        return hasAllPermission;
    }


    /**
     * onAllowed comes when nothing needs asking or the library reports a grant; onResult comes
     * with false when the dialog closes without a tap, or with a fresh check after a denial.
     */
    public interface PermissionCallback {
        void onResult(boolean result);
        void onAllowed();
    }


    /**
     * onDismiss follows every dialog close; onResult and onAllowed come through
     * PermissionResultCallback after the tap, or onAllowed directly when nothing needs asking.
     */
    public interface PermissionDialogCallback {
        void onResult(boolean result);
        void onAllowed();
        void onDismiss();
    }

}
