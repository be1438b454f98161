/*
 * Groups static helpers used around the app: Gson-backed reading and writing of string lists and
 * nested maps in preferences, setup of download and wallpaper folder paths, share and store-page
 * intents, an update check over Volley, network checks, ARGB colour scaling, density-folder
 * cleanup, and a background task that composites, saves and shares an image. State passes between
 * helpers through preferences and the cache folder: initPaths stores BASE_URL, which
 * checkForUpdate reads to build its request, and ShareImageTask hands its composite to
 * saveShareImage, which writes into PathConfig's cache folder. Many helpers catch exceptions and
 * fall back to defaults, toasts or silence rather than throwing.
 */
package app.util2;

import app.theme.picker.ActionClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.gson.Gson;

import urls.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.quarorex.DismissListener;
import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

import reflect.TypeCapture;

import strings.PathBuilder;

public class AppUtils {

    /**
     * Returns a new mutable list parsed from the JSON array stored under key, the form
     * saveStringList writes; a missing or empty value yields an empty list, and malformed JSON
     * makes Gson throw to the caller.
     */
    public static ArrayList<String> loadStringList(SharedPreferences sharedPreferences, String key) {
        ArrayList finalData = new ArrayList();
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, "");
        if (!json.isEmpty()) {
            // The anonymous subclass exposes the full generic List<String> type through its type
            // field, which Gson uses as the parse target.
            List<String> li = (List) gson.fromJson(json, new TypeCapture<List<String>>() {
            }.type);
            for (String st : li) {
                finalData.add(st);
            }
        }
        return finalData;
    }

    /**
     * Reads the JSON stored under key through PrefsHelper.getString2 and parses it into an
     * insertion-ordered map of string keys to integer-keyed string maps; an empty stored string
     * returns an empty map.
     */
    public static LinkedHashMap<String, HashMap<Integer, String>> loadNestedMap(Context context, String key) {
        LinkedHashMap<String, HashMap<Integer, String>> finalData = new LinkedHashMap<>();
        Gson gson = new Gson();
        String json = PrefsHelper.getString2(context, key);
        if (!json.isEmpty()) {
            // Asking Gson for the concrete LinkedHashMap type keeps the outer keys in the order
            // they appear in the stored JSON.
            finalData = (LinkedHashMap) gson.fromJson(json, new TypeCapture<LinkedHashMap<String, HashMap<Integer, String>>>() {
            }.type);
        }
        return finalData;
    }

    /**
     * Writes the server base URL, the download path, both wallpaper data folders and a DCIM save
     * folder into sharedPreferences, creating any folder that is missing. BASE_URL and
     * mydownloadpath hold the same value, a string resource followed by the stored getPackagenamee
     * entry or /Datatmp/ when absent. A null sharedPreferences does nothing, and any exception is
     * swallowed before the commit, so none of the edits are saved on failure.
     */
    public static void initPaths(Context context, SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            try {
                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                String serverAddress = context.getString(2132017224);
                String mainPath = PathConfig.mainPath;
                sharedPreferencesEditor.putString("BASE_URL", serverAddress + sharedPreferences.getString("getPackagenamee", "/Datatmp/"));
                sharedPreferencesEditor.putString("mydownloadpath", context.getString(2132017224) + sharedPreferences.getString("getPackagenamee", "/Datatmp/"));
                // Every read of PathConfig.prefs below is preceded by a loadPrefs call. Keep
                // that pairing when adding reads.
                PathConfig.loadPrefs();
                // Falls back to PathConfig.simpleWallpaperPath when there is no Tsimple_wall_path
                // entry; the folder created from file below uses the same lookup, so the stored
                // path and the created folder agree.
                sharedPreferencesEditor.putString("WallaperDataPath", PathConfig.prefs.getString("Tsimple_wall_path", PathConfig.simpleWallpaperPath));
                PathConfig.loadPrefs();
                File file = new File(PathConfig.prefs.getString("Tsimple_wall_path", PathConfig.simpleWallpaperPath));
                PathConfig.loadPrefs();
                // Same pattern for the second wallpaper folder: Tpar_wall_path, falling back to
                // PathConfig.wallpaper3dPath, for both the stored value and file2.
                sharedPreferencesEditor.putString("GfxWallpaperDataPath", PathConfig.prefs.getString("Tpar_wall_path", PathConfig.wallpaper3dPath));
                PathConfig.loadPrefs();
                File file2 = new File(PathConfig.prefs.getString("Tpar_wall_path", PathConfig.wallpaper3dPath));
                // mkdirs also creates missing parent folders, so a nested configured path is
                // created in one call.
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                // Unlike the wallpaper folders this uses mkdir, which creates only the last
                // segment, so it succeeds only when the DCIM folder itself exists; the preference
                // is written either way.
                String path = PathConfig.getDcimPath(context) + "/Wallpapers";
                sharedPreferencesEditor.putString("saveWallpapers", path);
                if (!new File(path).exists()) {
                    new File(path).mkdir();
                }
                sharedPreferencesEditor.commit();
                sharedPreferencesEditor.apply();
            } catch (Exception ex) {
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public static void shareApp(Context context) {
        try {
            String shareMessage = context.getResources().getString(2132017662);
            Intent i = new Intent("android.intent.action.SEND");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("text/plain");
            i.putExtra("android.intent.extra.TEXT", new StringBuilder(shareMessage).append("\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName()).toString());
            Intent shareIntent = Intent.createChooser(i, "Share via");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Failed...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches json/Update.json under the stored BASE_URL and compares the first update_detail
     * entry's version_code with the installed versionCode. initPaths must have stored BASE_URL
     * first, otherwise the URL is built from an empty base. Network errors and parse failures are
     * ignored silently, so the user then sees nothing.
     */
    public static void checkForUpdate(Activity activity, SharedPreferences sharedPreferences) {
        ConfigStringRequest request = new ConfigStringRequest(UrlBuilder.build(sharedPreferences.getString("BASE_URL", ""), "json/", "Update.json"), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String json = (String) response;
                try {
                    int vercode = Integer.parseInt(new JSONObject(json).getJSONArray("update_detail").getJSONObject(0).getString("version_code"));
                    Context context = activity;
                    // Stays 1 if the package lookup fails, so any remote code above 1 then offers
                    // the update.
                    int updatedVercode = 1;
                    try {
                        updatedVercode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // For example, a remote version_code of 12 against an installed 11 opens the
                    // dialog, while 11 against 11 shows the toast.
                    if (vercode > updatedVercode) {
                        showUpdateDialog(activity);
                    } else {
                        Toast.makeText(activity, "Already Updated...!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request is queued on the shared RequestQueueHolder queue; the callbacks run later
        // and use activity for the toast and the dialog.
        RequestQueueHolder.getInstance(activity).add(request);
    }

    /**
     * Shows a non-cancelable alert titled with the app name, with an Update button handled by
     * ActionClickListener and a Cancel button using DismissListener.DISMISS_TERTIARY. If building
     * or showing the dialog throws, it instead opens the app's store details page through a VIEW
     * intent, and ignores any failure of that as well.
     */
    public static void showUpdateDialog(Activity activity) {
        try {
            String app_name = activity.getResources().getString(2132017210);
            CFAlertDialog.DialogParams builder = new CFAlertDialog.DialogParams();
            builder.context = activity;
            builder.dialogStyle = CFAlertDialog.CFAlertStyle.ALERT;
            builder.title = "Update App";
            builder.message = "You Need To Update " + app_name + " For New Features.";
            CFAlertDialog.CFAlertActionStyle cFAlertActionStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
            CFAlertDialog.CFAlertActionAlignment cFAlertActionAlignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            builder.buttons.add(new CFAlertDialog.CFAlertActionButton(builder.context, "Update", -1, -1, cFAlertActionStyle, cFAlertActionAlignment, new ActionClickListener(activity)));
            builder.buttons.add(new CFAlertDialog.CFAlertActionButton(builder.context, "Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, cFAlertActionAlignment, DismissListener.DISMISS_TERTIARY));
            builder.cancelable = false;
            CFAlertDialog dialog = null;
            // theme is read from freshly built params, so the constructor chosen depends only on
            // the default theme value of DialogParams.
            if (builder.theme == 0) {
                dialog = new CFAlertDialog(builder.context);
            } else {
                dialog = new CFAlertDialog(builder.context, builder.theme);
            }
            Objects.requireNonNull(builder);
            dialog.setOnDismissListener(null);
            dialog.params = builder;
            dialog.show();
        } catch (Exception e) {
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(i);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Stores list as a JSON array under key and commits synchronously, so loadStringList can read
     * it back at once; any other pending edits on the same editor are committed with it.
     */
    public static void saveStringList(ArrayList<String> list, String key, SharedPreferences.Editor edit) {
        edit.putString(key, new Gson().toJson(list));
        edit.commit();
    }

    /**
     * Tries the market: scheme first, which needs a store app to resolve it; when no activity
     * handles it, retries with the web details page, whose own failure is not caught here.
     */
    public static void openPlayStore(Activity activity, String appPackageName) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Any exception from startActivity, such as no activity handling link, propagates to the
     * caller.
     */
    public static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
    }

    @SuppressLint({"WrongConstant"})
    public static boolean isPackageInstalled(PackageManager packageManager, String packagename) {
        try {
            packageManager.getPackageInfo(packagename, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false. This uses NetworkInfo, while hasInternetCapability checks NetworkCapabilities
     * instead.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Checks one capability flag on the active network; no active network gives null capabilities
     * and so false, and any exception is printed and also yields false.
     */
    public static boolean hasInternetCapability(Context context) {
        boolean internetStatus = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasCapability(16)) {
                    internetStatus = true;
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
            }
        }
        return internetStatus;
    }

    /**
     * Writes bitmap as a JPEG at quality 90 to shareImg.jpg in the PathConfig cache folder and
     * returns a content URI for it from FileProvider, with the authority taken from a string
     * resource. Every call reuses the same file name, so each share replaces the previous image. A
     * write failure is only logged and the URI is still returned; getUriForFile throws if the
     * authority or folder does not match a declared provider.
     */
    public static Uri saveShareImage(Context context, Bitmap bitmap) {
        if (!new File(PathConfig.getCachePath()).exists()) {
            new File(PathConfig.getCachePath()).mkdirs();
        }
        File file = new File(PathConfig.getCachePath() + "/shareImg.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }
        return FileProvider.getUriForFile(context, context.getResources().getString(2132017337), file);
    }

    /**
     * Scales each RGB channel by factor and keeps alpha: 0xFF804020 with factor 0.5 gives red 64,
     * green 32 and blue 16. Only results below zero are clamped, so factor should stay between 0
     * and 1 to keep each channel within 0 to 255.
     */
    public static int darkenColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, Math.max((int) (((float) r) * factor), 0), Math.max((int) (((float) g) * factor), 0), Math.max((int) (((float) b) * factor), 0));
    }

    /**
     * Moves each RGB channel toward 255 by fraction through lighten and keeps alpha; fraction 0
     * leaves the colour unchanged and 1 gives white.
     */
    public static int lightenColor(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(Color.alpha(color), lighten(red, fraction), lighten(green, fraction), lighten(blue, fraction));
    }

    /**
     * Builds a framed share image off the main thread, then starts a share intent in
     * onPostExecute. doInBackground decodes the overlay from imagePath or, when useDefaultImage is
     * set, from a bundled drawable, composites it with a base drawable and saves the result
     * through saveShareImage; a null URI makes onPostExecute fall back to a text-only share. In
     * both branches the share text ends with the store details link for packageName.
     */
    public static class ShareImageTask extends AsyncTask<Void, Void, Uri> {
        public Context context;
        public String imagePath;
        public String packageName;
        public boolean useDefaultImage;

        public ShareImageTask(Context context, String imagePath, String packageName, boolean useDefaultImage) {
            this.context = context;
            this.imagePath = imagePath;
            this.packageName = packageName;
            this.useDefaultImage = useDefaultImage;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any failure, including an OutOfMemoryError while decoding, returns null instead of
         * throwing. A missing imagePath file leaves overlayBitmap null, so createScaledBitmap
         * throws and the task ends with a text-only share.
         */
        public Uri doInBackground(Void... arg0) {
            try {
                Bitmap overlayBitmap = null;
                if (!this.useDefaultImage) {
                    if (new File(this.imagePath).exists()) {
                        overlayBitmap = BitmapFactory.decodeFile(new File(this.imagePath).getAbsolutePath());
                    }
                } else {
                    overlayBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131231793);
                }
                Bitmap frameBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131231736);
                // The frame drawable supplies only the target size; it is never drawn itself.
                Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlayBitmap, frameBitmap.getWidth(), frameBitmap.getHeight(), true);
                Bitmap baseBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131231735);
                // The output takes the base drawable's size, so the overlay offsets below are
                // fractions of that size.
                Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas finalCanvas = new Canvas(resultBitmap);
                new Paint(1).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // Places the overlay's top-left corner at 56% of the width and 39.7% of the
                // height; a 1000 by 2000 base puts it at (560, 794). The base is drawn afterwards,
                // on top, so the overlay shows only through transparent or translucent parts of
                // the base.
                finalCanvas.drawBitmap(scaledOverlay, (float) ((((double) finalCanvas.getWidth()) * 56.0d) / 100.0d), (float) ((((double) finalCanvas.getHeight()) * 39.7d) / 100.0d), (Paint) null);
                finalCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, (Paint) null);
                // saveShareImage writes a JPEG, which has no alpha channel, so transparency in the
                // composite is not kept in the shared file.
                return AppUtils.saveShareImage(this.context, resultBitmap);
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
        }

        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Uri result) {
            super.onPostExecute(result);
            Intent in = new Intent("android.intent.action.SEND");
            if (result != null) {
                try {
                    in.setType("image/*");
                    String shareText = new StringBuilder().append("\n").append(this.context.getResources().getString(2132017662)).append("\n\n").toString();
                    in.putExtra("android.intent.extra.TEXT", shareText + "https://play.google.com/store/apps/details?id=" + this.packageName);
                    in.putExtra("android.intent.extra.STREAM", result);
                    this.context.startActivity(in);
                } catch (Exception e) {
                    Toast.makeText(this.context, "Share File Failed", Toast.LENGTH_LONG).show();
                }
            } else {
                in.setType("text/plain");
                StringBuilder append = new StringBuilder().append("\n");
                Context ctx = this.context;
                String shareText2 = append.append(ctx.getResources().getString(2132017662)).append("\n\n").toString();
                in.putExtra("android.intent.extra.TEXT", shareText2 + "https://play.google.com/store/apps/details?id=" + this.packageName);
                this.context.startActivity(in);
            }
        }
    }

    /**
     * Computes value + (255 - value) * fraction, truncated: value 100 with fraction 0.5 gives (100
     * * 0.5 / 255 + 0.5) * 255 = 177.5, returned as 177.
     */
    public static int lighten(int value, float fraction) {
        return (int) (((((float) value) * (1.0f - fraction)) / 255.0f + fraction) * 255.0f);
    }

    /**
     * Deletes every drawable density folder under htmlPath except the one getDensityFolder picks
     * for this screen, so only one image set stays; on a 480 dpi screen /drawable-xxhdpi is kept
     * and the other four are removed. Folders that do not exist are passed over, and the first
     * exception stops the loop and is printed.
     */
    public static void cleanDensityFolders(Context context, String htmlPath) {
        try {
            String[] folders = {"/drawable-mdpi", "/drawable-hdpi", "/drawable-xhdpi", "/drawable-xxhdpi", "/drawable-xxxhdpi"};
            String currentDensity = getDensityFolder(context);
            for (String folder : folders) {
                if (!folder.equals(currentDensity)) {
                    deleteRecursive(new File(htmlPath + folder));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes children depth-first before the directory itself, since File.delete does not remove
     * a non-empty directory. A path that does not exist is left alone, and delete results are
     * ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Maps densityDpi to a folder name: 120 and 160 give mdpi, 240 hdpi, 320 xhdpi, 480 xxhdpi,
     * 640 xxxhdpi, and any other value, for example 420 or 560, falls back to xhdpi.
     */
    public static String getDensityFolder(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == 160 || densityDpi == 120) {
            return "/drawable-mdpi";
        }
        if (densityDpi == 240) {
            return "/drawable-hdpi";
        }
        if (densityDpi != 320) {
            return densityDpi != 480 ? densityDpi != 640 ? "/drawable-xhdpi" : "/drawable-xxxhdpi" : "/drawable-xxhdpi";
        }
        return "/drawable-xhdpi";
    }

    /**
     * Deletes each entry of selectedPath, recursing into subfolders, before the folder itself. If
     * the path is not a readable directory, list returns null and the loop throws; that exception
     * is printed and the finally block still tries the delete.
     */
    public static void deleteFolderContents(String selectedPath) {
        try {
            File myDir = new File(selectedPath);
            String[] children = myDir.list();
            for (int i = 0; i < children.length; i++) {
                if (new File(myDir, children[i]).isDirectory()) {
                    deleteRecursive(new File(myDir, children[i]));
                } else {
                    new File(myDir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The folder itself is always removed at the end
            try {
                new File(selectedPath).delete();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Opens the store app's details page for packageName in a separate task that keeps no history.
     * If no activity handles the market: link, the web page is opened instead; any other failure
     * shows a toast. An exception thrown by the fallback start leaves this method, since the later
     * catch clause does not cover code inside the first one.
     */
    public static void openMarket(Context context, String packageName) {
        StringBuilder append = PathBuilder.concat("market://details?id=", packageName);
        Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse(append.toString()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            StringBuilder append2 = PathBuilder.concat("http://play.google.com/store/apps/details?id=", packageName);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(append2.toString())));
        } catch (Exception e2) {
            Toast.makeText(context, "Error,Try Again Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seven drawable resource ids in a fixed order.
     */
    public static int[] iconResIds = {2131231827, 2131231828, 2131231829, 2131231830, 2131231831, 2131231832, 2131231833};
}
