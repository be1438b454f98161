package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for the image picker. A permission that was denied with "don't ask
 * again" is reported as disabled, so the caller can send the user to the app settings.
 */
public class PermissionHelper {

    public static final String PREFS_NAME = "ImagePickerPermissions";

    public interface PermissionListener {
        void onPermissionRequired();

        void onPermissionPreviouslyDenied();

        void onPermissionGranted();

        void onPermissionDisabled();
    }

    public static void checkPermission(Activity activity, String permission, PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionPreviouslyDenied();
        } else {
            // Only the first request is a plain "required"; after that a silent denial means the
            // user turned the prompt off.
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs.getBoolean(permission, true)) {
                prefs.edit().putBoolean(permission, false).apply();
                listener.onPermissionRequired();
            } else {
                listener.onPermissionDisabled();
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
