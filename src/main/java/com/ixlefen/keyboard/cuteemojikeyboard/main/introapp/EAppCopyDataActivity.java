/*
 * Prepares the bundled default themes on first run and then waits for the user to continue.
 * onCreate preloads full-screen ads chosen by the "isCopyDataFull" preference and starts a chain
 * of three background tasks, each started from the previous one's onPostExecute. CopyThemesTask
 * copies the theme zips and JSON files out of assets. UnzipDataTask extracts the zips in place.
 * SplashDelayTask loads the themes and holds the splash for four seconds. Failures are posted to
 * the UI thread as onCopyError, which also reveals the continue button. That button opens the main
 * screen when this app is the default input method, and the launcher splash otherwise.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdManager;
import app.util2.PathConfig;
import app.quarorex.PrefsHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class EAppCopyDataActivity extends BaseActivity
{
   /**
    * First link of the chain. It copies "default_theme_zip" into the theme path and
    * "default_theme_json" into the main path.
    */
   public class CopyThemesTask extends AsyncTask<Void, Void, Void>
   {
      public final EAppCopyDataActivity activity = EAppCopyDataActivity.this;

      public String[] strings;

      /**
       * The context argument is ignored; the task reaches the activity through the enclosing
       * instance.
       */
      public CopyThemesTask(final Context con)
      {
      }

      @Override
      public Void doInBackground(final Void... params)
      {
         try
         {
            this.strings = EAppCopyDataActivity.this.getAssets().list("default_theme_zip");
            final File f = new File(PathConfig.getThemePath());

            // The mkdirs result is not checked; if the folder cannot be made, the per-file copy
            // failures report it through onCopyError.
            if (!f.exists())
            {
               f.mkdirs();
            }
            copyAssets(EAppCopyDataActivity.this, this.strings, PathConfig.getThemePath(), "default_theme_zip");

            this.strings = EAppCopyDataActivity.this.getAssets().list("default_theme_json");
            final File f2 = new File(PathConfig.getMainPath());
            if (!f2.exists())
            {
               f2.mkdirs();
            }

            copyAssets(EAppCopyDataActivity.this, this.strings, PathConfig.getMainPath(), "default_theme_json");
         } catch (final IOException e)
         {
            try
            {
               EAppCopyDataActivity.this.runOnUiThread(new CopyThemesTaskRunnable(this));
            } catch (final Exception e2)
            {
            }
         }
         // Returning normally even after a failure means onPostExecute still runs and the unzip
         // step starts.
         return null;
      }

      @Override
      public void onPostExecute(final Void result)
      {
         // The zero-length Void array passes no parameters. Each task is started only from the
         // previous task's onPostExecute, so the three run one after another even on the thread
         // pool.
         new EAppCopyDataActivity.UnzipDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
               new Void[EAppCopyDataActivity.NONE]);
         super.onPostExecute(result);
      }

      @Override
      public void onPreExecute()
      {
         super.onPreExecute();
      }
   }

   /**
    * Last link of the chain. It loads the themes, then swaps the splash image, hides the progress
    * image and shows the continue button.
    */
   public class SplashDelayTask extends AsyncTask<Void, Void, Void>
   {
      public final EAppCopyDataActivity activity = EAppCopyDataActivity.this;

      public SplashDelayTask()
      {
      }

      @Override
      public Void doInBackground(final Void... strings)
      {
         try
         {
            // This runs after UnzipDataTask, so the freshly extracted themes are present when
            // loaded.
            ThemeManager.getInstance().loadThemes();
            // Holds the splash for at least 4000 ms on top of the theme loading time.
            Thread.sleep(4000);
         } catch (final Exception e)
         {
            try
            {
               EAppCopyDataActivity.this.runOnUiThread(new SplashDelayTaskRunnable(this));
            } catch (final Exception e2)
            {
            }
         }
         return null;
      }

      @Override
      public void onPostExecute(final Void result)
      {
         // Runs whether or not doInBackground threw, so the continue button always appears once
         // the chain ends.
         super.onPostExecute(result);

         EAppCopyDataActivity.this.splashImage.setImageResource(R.drawable.vpn_trans_logoanim);
         EAppCopyDataActivity.this.progressImage.setVisibility(View.GONE);
         EAppCopyDataActivity.this.continueButton.setVisibility(View.VISIBLE);
         EAppCopyDataActivity.this.showNextAd();
      }

      @Override
      public void onPreExecute()
      {
         super.onPreExecute();
      }
   }

   /**
    * Middle link of the chain. Any exception from unzipThemes is caught here, and SplashDelayTask
    * still starts afterwards.
    */
   public class UnzipDataTask extends AsyncTask<Void, Void, Void>
   {
      public final EAppCopyDataActivity activity = EAppCopyDataActivity.this;

      public UnzipDataTask()
      {
      }

      @Override
      public Void doInBackground(final Void... params)
      {
         try
         {
            EAppCopyDataActivity.this.unzipThemes();
         } catch (final Exception e)
         {
            try
            {
               EAppCopyDataActivity.this.runOnUiThread(new UnzipDataTaskRunnable(this));
            } catch (final Exception e2)
            {
            }
         }
         return null;
      }

      @Override
      public void onPostExecute(final Void result)
      {
         super.onPostExecute(result);
         new EAppCopyDataActivity.SplashDelayTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
               new Void[EAppCopyDataActivity.NONE]);
      }

      @Override
      public void onPreExecute()
      {
         super.onPreExecute();
      }
   }

   /**
    * Used only as the length of the empty Void arrays passed to executeOnExecutor.
    */
   public static final int NONE = 0;

   /**
    * Copies each name in list from assetsPath to storagePath under the same name, 1024 bytes at a
    * time, overwriting any existing file. A failing file posts onCopyError to the UI thread and the
    * loop moves on to the next name; an empty list copies nothing.
    */
   public static void copyAssets(final EAppCopyDataActivity ac, final String[] list, final String storagePath,
         final String assetsPath)
   {
      final AssetManager webAssets = ac.getAssets();
      for (final String file : list)
      {
         try
         {
            // For example, "a.zip" is read from "default_theme_zip/a.zip" and written to "<theme
            // path>/a.zip".
            final InputStream in = webAssets.open(assetsPath + "/" + file);
            final OutputStream out = new FileOutputStream(storagePath + "/" + file);
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
               out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();

         } catch (final Exception ex)
         {
            // copyAssets runs in a background task; the toast and views are touched on the UI thread
            ac.runOnUiThread(ac::onCopyError);
         }
      }
   }

   /**
    * Made visible by onCopyError or SplashDelayTask when the work ends; its click handler is set
    * in onCreate.
    */
   public ImageView              continueButton;
   public SharedPreferences      prefs;
   public AdManager              adManager;
   public ImageView              progressImage;
   public ImageView              splashImage;
   /**
    * Shared by onCreate and showNextAd; showNextAd writes the ad rotation state through it.
    */
   public SharedPreferences.Editor prefsEditor;

   /**
    * Must run on the UI thread, which is why every caller posts it with runOnUiThread. It can run
    * several times in one launch, once per failing asset or archive, and each run calls
    * showNextAd.
    */
   public final void onCopyError()
   {
      Toast.makeText(this, "Something Went to Wrong in Coping Data.", Toast.LENGTH_SHORT).show();
      this.progressImage.setVisibility(View.GONE);
      this.continueButton.setVisibility(View.VISIBLE);
      this.showNextAd();
   }

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      try
      {

         // A refused orientation request is ignored.
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } catch (final Exception e)
      {
      }
      this.setContentView(R.layout.activity_copy_data);
      // The instance is not kept; it is built before CopyThemesTask reads the static
      // PathConfig.getThemePath and getMainPath.
      new PathConfig(this.getApplicationContext());

      this.splashImage = (ImageView) this.findViewById(R.id.imageView);
      this.progressImage = (ImageView) this.findViewById(R.id.progressImage);
      this.continueButton = (ImageView) this.findViewById(R.id.iv_continue);
      this.prefs = PrefsHelper.getPrefs(this.getApplicationContext());
      this.prefsEditor = this.prefs.edit();

      this.adManager = new AdManager(this.getApplicationContext());
      // The preference picks the networks: "admob", "fb" and "adx" preload one each, "ad-adx"
      // preloads Admob and Adx, "both" preloads Admob and Facebook, and "tripple" preloads all
      // three. Any other value, including the default "none", preloads nothing. Preloading here
      // gives the ads the copy, unzip and delay time to load before showNextAd schedules one.
      if (this.prefs.getString("isCopyDataFull", "none").equals("admob"))
      {
         this.adManager.preloadAdmobFull(this, this.getApplicationContext());
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("fb"))
      {
         this.adManager.preloadFacebookFull(this, this.getApplicationContext());
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("adx"))
      {
         this.adManager.preloadAdxFull(this, this.getApplicationContext());
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("ad-adx"))
      {
         this.adManager.preloadAdmobFull(this, this.getApplicationContext());
         this.adManager.preloadAdxFull(this, this.getApplicationContext());
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("both"))
      {
         this.adManager.preloadAdmobFull(this, this.getApplicationContext());
         this.adManager.preloadFacebookFull(this, this.getApplicationContext());
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("tripple"))
      {
         this.adManager.preloadAdmobFull(this, this.getApplicationContext());
         this.adManager.preloadAdxFull(this, this.getApplicationContext());
         this.adManager.preloadFacebookFull(this, this.getApplicationContext());
      }
      // Starts the copy, unzip and delay chain; the context passed in is not used by the task.
      new CopyThemesTask(this.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            new Void[EAppCopyDataActivity.NONE]);
      this.continueButton.setOnClickListener(new View.OnClickListener()
      {

         @Override
         public void onClick(final View v)
         {
            // DEFAULT_INPUT_METHOD holds the component name of the current keyboard, or null if
            // none is set. A match on this package name means this keyboard is already the
            // default.
            final String checkEnabled = Settings.Secure.getString(EAppCopyDataActivity.this.getContentResolver(),
                  Settings.Secure.DEFAULT_INPUT_METHOD);
            if (checkEnabled != null && checkEnabled.contains(EAppCopyDataActivity.this.getPackageName()))
            {
               EAppCopyDataActivity.this.startActivity(new Intent(EAppCopyDataActivity.this, EAppMainActivity.class));
            }
            else
            {
               EAppCopyDataActivity.this
                     .startActivity(new Intent(EAppCopyDataActivity.this, LauncherSplashActivity.class));
            }
            // Finishing removes this screen from the back stack, so back does not return to it.
            EAppCopyDataActivity.this.finish();

         }
      });
   }

   @Override
   public void attachBaseContext(Context newBase)
   {
      newBase = ViewPumpContextWrapper.wrap(newBase);
      super.attachBaseContext(newBase);

   }

   /**
    * Schedules one full-screen ad using the same "isCopyDataFull" value as the preload.
    * Single-network modes always schedule that network. "ad-adx" and "both" alternate between two
    * networks through the boolean "isCopyDataFullAds1": the branch taken stores the opposite
    * value, so the next call takes the other branch. "tripple" stores the next name in the cycle
    * admob, adx, fb, admob under the same key. A turn value outside those three schedules nothing.
    */
   public final void showNextAd()
   {
      if (this.prefs.getString("isCopyDataFull", "none").equals("admob"))
      {
         this.adManager.scheduleAdmobShow();
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("fb"))
      {
         this.adManager.scheduleFacebookShow();
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("adx"))
      {
         this.adManager.scheduleAdxShow();
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("ad-adx"))
      {
         if (AdManager.rotationFlag(this.prefs, "isCopyDataFullAds1", true))
         {
            this.prefsEditor.putBoolean("isCopyDataFullAds1", false);
            this.adManager.scheduleAdmobShow();
         }
         else
         {
            this.prefsEditor.putBoolean("isCopyDataFullAds1", true);
            this.adManager.scheduleAdxShow();
         }
      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("both"))
      {
         if (AdManager.rotationFlag(this.prefs, "isCopyDataFullAds1", true))
         {
            this.prefsEditor.putBoolean("isCopyDataFullAds1", false);
            this.adManager.scheduleAdmobShow();
         }
         else
         {
            this.prefsEditor.putBoolean("isCopyDataFullAds1", true);
            this.adManager.scheduleFacebookShow();
         }

      }
      else if (this.prefs.getString("isCopyDataFull", "none").equals("tripple"))
      {
         if (AdManager.rotationTurn(this.prefs, "isCopyDataFullAds1", "admob").equals("admob"))
         {
            this.prefsEditor.putString("isCopyDataFullAds1", "adx");
            this.adManager.scheduleAdmobShow();
         }
         else if (AdManager.rotationTurn(this.prefs, "isCopyDataFullAds1", "admob").equals("adx"))
         {
            this.prefsEditor.putString("isCopyDataFullAds1", "fb");
            this.adManager.scheduleAdxShow();
         }
         else if (AdManager.rotationTurn(this.prefs, "isCopyDataFullAds1", "admob").equals("fb"))
         {
            this.prefsEditor.putString("isCopyDataFullAds1", "admob");
            this.adManager.scheduleFacebookShow();
         }
      }
      // commit writes synchronously on the calling thread, which is the UI thread here; the apply
      // that follows queues the same, already written state.
      this.prefsEditor.commit();
      this.prefsEditor.apply();
   }

   /**
    * Treats every plain file in the theme path as a zip archive and extracts it into that same
    * folder. If the folder cannot be listed, listFiles returns null and the loop throws, which
    * UnzipDataTask catches.
    */
   public void unzipThemes() throws ZipException, IOException
   {
      final File themesDirFile = new File(PathConfig.getThemePath());
      for (final File file : themesDirFile.listFiles())
      {

         if (!file.isDirectory())
         {

            final File themesStorageDir = new File(PathConfig.getThemePath());

            ZipInputStream zipIn = null;

            try
            {

               zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));

               final byte[] buffer = new byte[8192];

               for (ZipEntry ze; (ze = zipIn.getNextEntry()) != null;)
               {
                  // For example, with a theme path of /x/themes, an entry "../y" resolves to /x/y
                  // and fails the prefix test. If the theme path itself is not canonical, for
                  // instance because it passes through a symbolic link, every entry fails this
                  // test.
                  final File f = new File(themesStorageDir, ze.getName());
                  // skip entries that would land outside the themes folder
                  if (!f.getCanonicalPath().startsWith(themesStorageDir.getAbsolutePath().toString()))
                  {
                     continue;
                  }
                  // A directory entry needs itself to exist; a file entry needs its parent folder.
                  final File dir = ze.isDirectory() ? f : f.getParentFile();

                  if (!dir.isDirectory() && !dir.mkdirs())
                  {
                     throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                  }

                  if (ze.isDirectory())
                  {
                     continue;
                  }

                  // The 8192-byte buffer is reused for every entry, and each entry is read until
                  // the stream returns -1 at that entry's end.
                  final FileOutputStream fout = new FileOutputStream(f);
                  for (int count; (count = zipIn.read(buffer)) != -1;)
                  {
                     fout.write(buffer, 0, count);
                  }
                  fout.close();
               }
            } catch (final Exception ex)
            {
               // An error stops the current archive only; the loop moves on to the next file.
               this.runOnUiThread(this::onCopyError);
            } finally
            {
               // The archive is deleted whether or not extraction succeeded, so only extracted
               // content stays in the theme folder.
               file.delete();

               try
               {
                  zipIn.close();
               } catch (final IOException e)
               {
                  e.printStackTrace();
               }
            }
         }
      }
   }
}
