/*
 * Helpers that install a keyboard background image and handle related files. A background comes
 * either from a bundled asset under "background/" or from another installed package's
 * "keyboard_image" resource; either way it is written into the app's files directory, and its path
 * is stored under "keyboard_bg_path" in the app's shared preferences. Before writing, the setters
 * delete existing files of the other image type so only one background kind stays on disk. They
 * also reset the keyboard colour fields to 255 and record the screen width. The other helpers
 * cover message template seeding, bitmap conversion and compositing, locale checking, and zip
 * extraction confined to a target directory.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.language.LanguageManager;
import model.AppConfig;
import model.BasicConfig;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

public class KeyboardImageHelper {

  /**
   * Display width in pixels, refreshed by both background setters and used as the target width
   * when picking a decode sample size.
   */
  public static int screenWidth;
  /**
   * Default quick-reply texts that seed the stored template list on first use; some carry escaped
   * characters after the words.
   */
  public static String[] templateMessages = {
      "How are you?\ud83e\udd14",
      "Have a good day\ud83d\ude42",
      "Happy Birthday\ud83c\udf82",
      "Happy Anniversary\ud83d\udc6b",
      "Good Luck\ud83d\udc4d",
      "Thank You\ud83d\ude01",
      "I am fine\ud83d\ude42",
      "I am busy.",
      "I am sorry\ud83d\ude41",
      "God bless you\ud83d\ude4c",
      "Thanks a lot.",
      "Good Morning\ud83d\ude00",
      "Happy new year\ud83c\udf89",
      "What are you doing?",
      "Are you crazy?\ud83e\udd23",
      "Don't do it again\ud83d\udc4a",
      "Are you stupid?\ud83e\udd28",
      "How dare you?\ud83d\ude21",
      "All the best\ud83d\udc4d",
      "You are very kind\ud83d\ude42",
      "Wait for me..",
      "Good Night\ud83d\ude34",
      "I \u2764\ufe0f You.",
      "I hate you\ud83d\ude0f",
      "It's not possible.",
      "I'm not single\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc68",
      "To me you'r perfect.",
      "All is well\ud83e\udd19",
      "Nothing lasts forever\ud83d\ude43",
      "Never stop dreaming.",
      "Don't disturb me\ud83d\ude10",
      "Love is life\ud83d\ude0d",
      "Smile and don't worry\ud83d\ude42",
      "No pain No gain.",
      "Just shut up\ud83e\udd2b",
      "I'm glad to see you\ud83d\ude0a",
      "Talk to you later.",
      "You are too lazy\ud83d\ude0f",
      "I'm hungry",
      "Worst feeling ever\ud83d\ude1e",
      "I miss you!",
      "You are the best\ud83d\ude00",
      "I'm so happy\ud83d\ude04",
      "Just chill\ud83e\udd1f",
      "I'm in trouble\ud83d\ude14",
      "Life is short! enjoy it\ud83d\ude3a",
      "Don't waste time\ud83d\udd51",
      "Shine like the stars\ud83c\udf1f",
      "Will you be my friend?\ud83e\udd14",
      "You look awesome\ud83d\udc4c",
      "Happy Engagement\ud83d\udc8d",
      "Many many happy returns of the day\ud83c\udf82",
      "Happy chocolate day\ud83c\udf6b",
      "It's party time\ud83c\udf89",
      "Merry christmas\ud83c\udf84",
      "Happy velentines day",
      "Congratulations\ud83c\udf89"

  };
  public static boolean imageCallbackSet;
  public static BasicConfig imageConfig;
  public static int threshold = 50;
  public static float brightness = 10;
  public static float dimFactor = 0.3f;
  public static int keyboardRed = 255;
  public static int keyboardGreen = 255;
  public static int keyboardBlue = 255;
  public static int keyboardAlpha = 255;
  public static int keyboardTint = 255;
  public static int keyboardSecondary = 255;
  public static int keyboardSecondaryAlpha = 255;
  public static int keyboardAccent = 255;
  public static int keyboardHighlight = 255;
  public static int keyboardShadow = 255;
  public static int defaultIndex = -1;

  public static AppConfig imageListener;
  /**
   * Package name that copyPngResource uses to look up the "keyboard_image" drawable; nothing shown
   * here assigns it, so callers must set it before that copy.
   */
  public static String themePackage;

  /**
   * Seeds the "templates_key" string list from templateMessages, but only when the stored list is
   * empty, so user edits survive later calls.
   */
  public static void initDefaultTemplates(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
    List<String> mainList = AppUtils.loadStringList(sharedPreferences, "templates_key");
    if (mainList.size() == 0) {
      ArrayList<String> l = new ArrayList<>();
      for (int i = 0; i < templateMessages.length; i++) {
        // Skips repeated entries, so the saved list holds each template text once, in array order.
        if (!l.contains(templateMessages[i])) {
          l.add(templateMessages[i]);
        }
      }
      SharedPreferences.Editor prefsEdit = sharedPreferences.edit();
      AppUtils.saveStringList(l, "templates_key", prefsEdit);
    }
  }

  /**
   * Installs the asset at index pos of the "background" folder listing as keyboard_image.png; an
   * index outside the listing throws inside the try and is only printed.
   */
  public static void setPhotoBackground(Context context, int pos) {
    // Removes any GIF background so a PNG background is not overridden by an older animated one.
    deleteFilesWithExtension(context, "gif");
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEdit = sharedPreferences.edit();
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    Log.w("msg",
        "Path==" + context.getFilesDir().getAbsolutePath() + "/" + "keyboard_image" + ".png");
    File destinationFile = new File(
            context.getFilesDir().getAbsolutePath() + "/" + "keyboard_image" + ".png");
    // The path is committed before the image is written, so it is stored even if the decode or
    // write below fails.
    prefsEdit.putString("keyboard_bg_path",
        context.getFilesDir().getAbsolutePath() + "/" + "keyboard_image" + ".png");
    prefsEdit.commit();
    FileOutputStream out = null;
    BitmapFactory.Options options;
    Bitmap img;
    Log.w("msg", "setPhoto==");
    // Resets the keyboard colour channels to full value whenever a new background is chosen.
    keyboardRed = 255;
    keyboardGreen = 255;
    keyboardBlue = 255;
    keyboardAlpha = 255;
    keyboardTint = 255;
    try {
      options = new BitmapFactory.Options();
      // The first pass reads only the image dimensions, without allocating pixels, so a sample
      // size can be chosen before the full decode.
      options.inJustDecodeBounds = true;
      InputStream boundsIn = context.getAssets().open("background/" + context.getAssets().list("background")[pos]);
      BitmapFactory.decodeStream(boundsIn, new Rect(0, 0, 0, 0), options);
      boundsIn.close();
      // Samples down toward the screen width and the keyboard_height dimension; a 4000x3000 asset
      // with a 1000x500 target gives 2, as traced in calculateInSampleSize.
      options.inSampleSize =
          calculateInSampleSize(options, screenWidth,
              (int) context.getResources().getDimension(R.dimen.keyboard_height));
      options.inJustDecodeBounds = false;

      // The asset is opened again because the bounds pass has already consumed the earlier stream.
      InputStream imgIn = context.getAssets().open("background/" + context.getAssets().list("background")[pos]);
      img = BitmapFactory
              .decodeStream(imgIn,
                      new Rect(0, 0, 0, 0), options);
      imgIn.close();
      out = new FileOutputStream(destinationFile);
      InputStream in = context.getAssets().open("background/" + context.getAssets().list("background")[pos]);
      FileOutputStream pngOut = new FileOutputStream(destinationFile);
      img.compress(Bitmap.CompressFormat.PNG, 100, pngOut);
      pngOut.close();
      final byte[] buffer = new byte[1024];
      int read;

      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();

      // The asset path is recorded only after decoding and writing finish, since any earlier
      // exception skips this line.
      prefsEdit.putString("iv_img_bg", "background/" + context.getAssets().list("background")[pos]);
      prefsEdit.commit();

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        out.close();
      } catch (Exception e2) {
        e2.printStackTrace();
      }
    }
  }

  /**
   * Installs the background found in the installed package packageNameTemp. If it has no raw
   * "keyboard_image", its drawable is decoded, sampled to the keyboard size and saved as
   * keyboard_image.png. Otherwise the raw resource is copied as <package>keyboard_image.gif and
   * the drawable bytes as keyboard_image.png. Every failure, including an unknown package name, is
   * swallowed.
   */
  public static void setBackgroundFromPackage(Context context, String packageNameTemp) {

    BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap img[] = new Bitmap[1];
    try {
      screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      keyboardRed = 255;
      keyboardGreen = 255;
      keyboardBlue = 255;
      keyboardAlpha = 255;
      keyboardTint = 255;
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
      SharedPreferences.Editor prefsEdit = sharedPreferences.edit();

      // Throws when the package is not installed; the outer catch then leaves existing files and
      // preferences as they were.
      Resources res = context.getPackageManager().getResourcesForApplication("" + packageNameTemp);
      // no raw (gif) image in the pack: fall back to the drawable png
      if (res.getIdentifier("keyboard_image", "raw", "" + packageNameTemp) == 0) {
        // The PNG branch clears old PNG files first, so the new keyboard_image.png is written
        // fresh.
        deleteFilesWithExtension(context, "png");
        prefsEdit.putString("keyboard_bg_path",
                context.getFilesDir().getAbsolutePath() + "/" + "keyboard_image" + ".png");
        prefsEdit.commit();
        File destFile = new File(
                context.getFilesDir().getAbsolutePath() + "/" + "keyboard_image" + ".png");
        try {
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeResource(res,
              res.getIdentifier("keyboard_image", "drawable", "" + packageNameTemp), options);
          // Same two-pass sampling as setPhotoBackground, with the resource decoded first for
          // bounds only.
          options.inSampleSize =
              calculateInSampleSize(options, screenWidth,
                  (int) context.getResources().getDimension(R.dimen.keyboard_height));
          options.inJustDecodeBounds = false;
          res.getIdentifier("keyboard_image", "drawable", "" + packageNameTemp);
          img[0] =
              BitmapFactory.decodeResource(res,
                  res.getIdentifier("keyboard_image", "drawable", "" + packageNameTemp), options);
          FileOutputStream pngOut = new FileOutputStream(destFile);
          img[0].compress(Bitmap.CompressFormat.PNG, 100, pngOut);
          pngOut.close();
          prefsEdit.commit();
        } catch (Exception e) {
          // ignored
        }
        // GIFs are removed after the PNG is written, leaving the still PNG as the only background
        // file.
        deleteFilesWithExtension(context, "gif");
        return;
      } else {
        // In the GIF branch the new GIF is copied only after old GIFs are deleted, because a GIF
        // named after an earlier package would otherwise remain.
        deleteFilesWithExtension(context, "gif");
        copyGifResource(context, "keyboard_image", res, prefsEdit, packageNameTemp);
        deleteFilesWithExtension(context, "png");

        // keyboard_bg_path keeps pointing at the GIF, because copyPngResource commits the editor
        // but adds no path of its own.
        copyPngResource(context, "keyboard_image", options, res, prefsEdit);
      }

    } catch (Exception e) {
      // ignored
    }
  }

  /**
   * Deletes each file directly in the files directory whose text after the last dot matches
   * extension, ignoring case; errors, including a missing listing, are swallowed.
   */
  public static void deleteFilesWithExtension(Context context, String extension) {
    try {
      File destFile = new File(context.getFilesDir().getAbsolutePath() + "/");
      if (destFile.exists()) {
        File[] listFiles = destFile.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
          // The whole absolute path is split, so a name with no dot yields the full path as its
          // "extension" and is never matched by a plain extension.
          String[] split = listFiles[i].getAbsolutePath().split("\\.");
          String extensionExist = split[split.length - 1];
          if (extensionExist.equalsIgnoreCase(extension))
            listFiles[i].delete();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Copies the package's raw "keyboard_image" byte for byte to <package><dataFileName>.gif and
   * records that file as the background path; dataFileName sets only the file name, not which
   * resource is read.
   */
  public static void copyGifResource(Context context, String dataFileName, Resources res,
      SharedPreferences.Editor prefsEdit, String packageNameTemp) {
    File destFile = new File(
            context.getFilesDir().getAbsolutePath() + "/" + packageNameTemp + dataFileName + ".gif");
    prefsEdit.putString("keyboard_bg_path",
        context.getFilesDir().getAbsolutePath() + "/" + packageNameTemp + dataFileName + ".gif");
    prefsEdit.commit();
    FileOutputStream outStream = null;
    InputStream inStream = null;
    try {
      inStream = res.openRawResource(
          res.getIdentifier("keyboard_image", "raw", "" + packageNameTemp));
      outStream = new FileOutputStream(destFile.getAbsolutePath());
      byte[] buffer = new byte[1024];
      int size;
      // Stops at a read of zero or less, which covers end of stream.
      while ((size = inStream.read(buffer)) > 0) {
        outStream.write(buffer, 0, size);
      }
      inStream.close();
      outStream.close();
      prefsEdit.commit();

    } catch (Exception e) {
      // copy failures are ignored
    }
  }

  /**
   * Copies the raw bytes of the "keyboard_image" drawable from themePackage into
   * <dataFileName>.png without decoding, so the bounds flag set on options has no effect on this
   * copy.
   */
  public static void copyPngResource(Context context, String dataFileName, BitmapFactory.Options options, Resources res, SharedPreferences.Editor prefsEdit) {
    File destFile = new File(
            context.getFilesDir().getAbsolutePath() + "/" + dataFileName + ".png");
    options.inJustDecodeBounds = true;
    FileOutputStream outStream = null;
    InputStream inStream = null;

    try {
      inStream =
          res.openRawResource(res.getIdentifier("keyboard_image", "drawable", "" + themePackage));

      outStream = new FileOutputStream(destFile.getAbsolutePath());
      byte[] buffer = new byte[1024];
      int size;
      while ((size = inStream.read(buffer)) > 0) {
        outStream.write(buffer, 0, size);
      }
      inStream.close();
      outStream.close();

      prefsEdit.commit();
    } catch (Exception e) {
      // copy failures are ignored
    }
  }

  /**
   * Draws bitmap1, stretched to bitmap2's size, and then draws bitmap2 over it, so bitmap2's
   * transparent areas show bitmap1. Any exception returns bitmap2 unchanged.
   */
  public static Bitmap overlayBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
    Bitmap overlayPhoto;
    try {
      // Scaling to bitmap2's exact size lets both bitmaps be drawn at the origin without further
      // alignment.
      overlayPhoto = Bitmap.createScaledBitmap(bitmap1, bitmap2.getWidth(),
          bitmap2.getHeight(), false);

      Bitmap resultBitmap = Bitmap.createBitmap(overlayPhoto.getWidth(),
          overlayPhoto.getHeight(), overlayPhoto.getConfig());

      Canvas canvas = new Canvas(resultBitmap);
      canvas.drawBitmap(overlayPhoto, new Matrix(), null);
      canvas.drawBitmap(bitmap2, 0, 0, null);

      return resultBitmap;
    } catch (Exception e) {
      return bitmap2;
    }

  }


  /**
   * Returns the largest power-of-two sample size that keeps both halved dimensions above the
   * target. For a 4000x3000 image and a 1000x500 target, the halves are 2000 and 1500, and size 1
   * doubles to 2. At size 2, 2000/2 = 1000 is not above 1000, so 2 is returned.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
      int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // Images already within the requested size in both dimensions keep size 1 and are never
    // upscaled.
    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Both halves must still exceed their targets to double again, so the result never drops
      // either decoded side below its target.
      while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  /**
   * Returns a bitmap for any drawable, reusing a BitmapDrawable's own bitmap when it has one;
   * otherwise the drawable is rendered into a new ARGB_8888 bitmap.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {

    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
      if (bitmapDrawable.getBitmap() != null) {
        return bitmapDrawable.getBitmap();
      }
    }
    Bitmap bitmap;
    // Drawables without an intrinsic size report zero or less, so a 1x1 bitmap is used instead of
    // an invalid size.
    if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    } else {
      bitmap =
              Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                      Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(bitmap);
    // Bounds must match the canvas, or the drawable would paint at whatever bounds it had before.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * True when the current language name contains "English" as a case-sensitive substring.
   */
  public static boolean isEnglishLocale() {
    return LanguageManager.getInstance().getCurrentLanguage().getName().contains("English");
  }

  /**
   * Extracts a zip into destinationPath and drops the first path segment of each entry name. It
   * returns true on success, false on an IOException (including a failed mkdirs), and null on any
   * other throwable. A missing archive throws FileNotFoundException before the try.
   */
  public static Boolean unzipFile(String filePathWithName, String destinationPath)
      throws FileNotFoundException {
    Boolean unzipped = false;
    String path = filePathWithName;
    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
    try {

      int size;
      byte[] buff = new byte[8192];

      // The canonical root is computed once; each entry's canonical path is compared against it.
      String destinationRoot = new File(destinationPath, "").getCanonicalPath();

      ZipEntry zipEntry = null;
      while ((zipEntry = zis.getNextEntry()) != null) {

        String zipentryName = zipEntry.getName();
        // An entry "theme/img/a.png" becomes "img/a.png"; a name with no slash keeps its full
        // name, because indexOf returns -1.
        zipentryName = zipentryName.substring(zipentryName.indexOf("/") + 1);

        File f = new File(destinationPath, zipentryName);

        File parentF = null;
        // A directory entry is itself created, while a file entry needs its parent to exist.
        if (zipEntry.isDirectory()) {
          parentF = f;
        } else {
          parentF = f.getParentFile();
        }

        // skip entries that would land outside the destination
        if (isWithinDirectory(f.getCanonicalPath(), destinationRoot)) {

          // Entries whose canonical path leaves the root are skipped silently and do not fail the
          // extraction.
          if (!parentF.isDirectory()) {
            if (!parentF.mkdirs()) {
              throw new FileNotFoundException("Invalid path: " + parentF.getAbsolutePath());
            }
          }

          if (!zipEntry.isDirectory()) {
            FileOutputStream fout = new FileOutputStream(f);
            while ((size = zis.read(buff)) != -1) {
              fout.write(buff, 0, size);
            }
            fout.close();
          }
        }
      }
      try {
        zis.close();
      } catch (IOException e) {
      }
      // Success is set only after every entry has been read without an IOException.
      unzipped = true;
    } catch (IOException e) {
      unzipped = false;
    } catch (Throwable t) {
      t.printStackTrace();
      unzipped = null;
    }
    return unzipped;
  }

  /**
   * Checks whether canonicalPath is the root or lies below it. The separator is appended before
   * the prefix test, so a sibling such as "/data/out2" does not match the root "/data/out".
   */
  private static boolean isWithinDirectory(String canonicalPath, String canonicalRoot) {
    if (canonicalPath.equals(canonicalRoot)) {
      return true;
    }
    String prefix = canonicalRoot.endsWith(File.separator)
        ? canonicalRoot : canonicalRoot + File.separator;
    return canonicalPath.startsWith(prefix);
  }
}
