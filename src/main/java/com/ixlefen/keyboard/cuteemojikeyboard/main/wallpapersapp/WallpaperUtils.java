/*
 * Static helpers for the wallpaper screens: copying a file, turning a File into a Uri and a Uri
 * into a path, reading the screen width, building premium asset paths, and checking connectivity.
 * Premium paths start with the base string stored under the prefs key "mydata2" (default empty),
 * followed by "PREMIUM/". The class holds a public counter and a density, read from
 * EMyKeyboardApplication.appContext when the class loads. That context must therefore be set
 * before any member is first used.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WallpaperUtils {
    public static int counter;
    private static float density = EMyKeyboardApplication.appContext.getResources().getDisplayMetrics().density;
    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file; for example, a 2500-byte
     * file takes reads of 1024, 1024 and 452. The output stream is closed in the finally block.
     * Any throwable closes the input stream and is rethrown, so a failed copy can leave a partial
     * dst.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        //noinspection TryFinallyCanBeTryWithResources
        try  {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
            in.close();
        }catch (Throwable ex){
            in.close();
            throw ex;
        }
    }

    /**
     * On API 24 and up, it builds a content Uri through FileProvider, using the authority in
     * R.string.authority; older versions get a plain file Uri. A NullPointerException yields null,
     * while FileProvider's IllegalArgumentException for a file outside its configured paths still
     * propagates.
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getResources().getString(R.string.authority), file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (NullPointerException e) {
        }
        return uri;
    }
    /**
     * Returns null when the resolver gives no cursor; otherwise it reads the DATA column of the
     * first row. getColumnIndexOrThrow throws IllegalArgumentException if that column is absent,
     * and the finally block closes the cursor on every path.
     */
    public static String getFilePathFromUri(ContentResolver contentResolver, Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /*************************************
     *
     * It returns Device Screen Width
     *
     ***********************************************/
    public static int getScreenWidth() {
        Resources resources = EMyKeyboardApplication.appContext.getResources();
        // Resources.getSystem gives the whole display's metrics, in pixels, for the current
        // rotation, so the width swaps with height on rotation.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }
    /**
     * Every "." in appName becomes "l.", for example "cat.png" becomes base + "PREMIUM/catl.png".
     */
    public static String getPremiumPathEncoded(String appName,SharedPreferences sharedPreferences){
        return sharedPreferences.getString("mydata2","")+"PREMIUM/"+appName.replace(".","l.");
    }
    public static String getPremiumPath(String appName,SharedPreferences sharedPreferences){
        return sharedPreferences.getString("mydata2","")+"PREMIUM/"+appName;
    }
    /**
     * Each replace works on the full path, prefix included, and every occurrence is swapped. For
     * example, "x.jpeg" misses ".jpg" and ".png", then matches ".jpeg", giving base +
     * "PREMIUM/x.mp4".
     */
    public static String getPremiumVideoPath(String appName,SharedPreferences sharedPreferences){
        return getPremiumPath(appName,sharedPreferences).replace(".jpg",".mp4").replace(".png",".mp4").replace(".jpeg",".mp4").replace(".gif",".mp4");
    }
    /**
     * Builds the same string as getPremiumPath.
     */
    public static String getPremiumAssetPath(String appName,SharedPreferences sharedPreferences){
        return sharedPreferences.getString("mydata2", "")+"PREMIUM/"+appName;
    }
    /**
     * Returns true only when the INTERNET permission is granted and the mobile or Wi-Fi network is
     * connected or still connecting. Every false result shows a toast, while true is silent. The
     * exception branch and the no-permission branch both leave toast set, so it is shown once at
     * the end.
     */
    @SuppressLint("NewApi")
    public static boolean isInternetAvailable() {
        Toast toast;
        if (EMyKeyboardApplication.appContext.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) EMyKeyboardApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wiFiNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Counting "connecting" as available means a link that is still coming up
                    // returns true.
                    if ((mobileNwInfo != null && mobileNwInfo.isConnectedOrConnecting()) || (wiFiNwInfo != null && wiFiNwInfo.isConnectedOrConnecting()))
                        return true;
                    Toast.makeText(EMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    Toast.makeText(EMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                 toast = Toast.makeText(EMyKeyboardApplication.appContext, "Please connect to Internet...", Toast.LENGTH_SHORT);
            }
        } else {
             toast = Toast.makeText(EMyKeyboardApplication.appContext, "Internet Permission not granted", Toast.LENGTH_SHORT);
        }
        toast.show();
        return false;
    }

}
