/*
 * Installs a theme shipped inside another Android package as a background job. onHandleWork checks
 * the package name against allowed prefixes, reads the numeric my_theme_id string from that
 * package, copies its assets/MyTheme.zip into the cache as "<id>.zip" and extracts it under the
 * theme path in a folder named after the id, unless that folder already exists. It then reloads
 * the theme list, blocking until loading ends, posts the theme to be applied on the main thread,
 * and finally starts any font or sound downloads named in the intent.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.download2.PersonalizeDownloader;
import app.list.diff.AppStoreItem;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import helpers.FileUtils2;

import app.quarorex.PrefsHelper;

import strings.PathBuilder;

import app.util2.PathConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EMyApkThemeInstaller extends JobIntentService {

	/**
	 * Static context read only by the package check; while it is null the check falls back to the
	 * "demo.author" prefix rule.
	 */
	public static Context appContext;

	/**
	 * With a context, a name passes if it starts with this app's own package name or with any of
	 * the five stored prefixes CurrPkg and InPkg1 to InPkg4, each of which defaults to the own
	 * package name when unset; for example, with own package "com.example.kb", the name
	 * "com.example.kb.theme7" passes.
	 */
	public static boolean isTrustedPackage(Context context, String packageName) {
		if (context == null) {
			return !TextUtils.isEmpty(packageName) && packageName.startsWith("demo.author");
		} else {
			SharedPreferences sp = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);

			return (!TextUtils.isEmpty(packageName) && packageName.startsWith(context.getPackageName()))
					|| packageName.startsWith(sp.getString("CurrPkg", context.getPackageName())) || packageName.startsWith(sp.getString("InPkg1", context.getPackageName()))
					|| packageName.startsWith(sp.getString("InPkg2", context.getPackageName())) || packageName.startsWith(sp.getString("InPkg3", context.getPackageName()))
					|| packageName.startsWith(sp.getString("InPkg4", context.getPackageName()));
		}
	}
	
	/**
	 * Calls loadThemes and then waits until isLoading reports false, so callers return only after
	 * the list is rebuilt; the loop rechecks after every wake-up and swallows interruptions,
	 * continuing to wait.
	 */
	public static void resetInstalledThemes(final int themeId, boolean applyOnMainThread) {
        final List<EMyAppInstalledThemeDescription> list = ThemeManager.getInstance().getThemes();
        
        // wait() needs the monitor of the same list object, so this block is required, and the
        // waiting thread wakes only when that list is notified.
        synchronized (list) {
        	Log.d("ApkInstaller", "will reset from " + Thread.currentThread());
	        ThemeManager.getInstance().loadThemes();
	        while (ThemeManager.getInstance().isLoading()) {
	        	try {
		        	Log.d("ApkInstaller", "waiting from " + Thread.currentThread());
	        		list.wait();
	        	} catch (InterruptedException e) {
	        	}
	        }
        }
        
		// apply the theme only after the theme list has been reloaded
        if (applyOnMainThread) {
			// Posting to the main looper lets the job thread return at once while
			// applyThemeOrCustomSlot runs on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ThemeManager.getInstance().applyThemeOrCustomSlot(themeId);
				};
			});
        }
	}

	/**
	 * Returns false only when close throws an IOException; a null stream counts as success.
	 */
	public final boolean closeQuietly(Closeable is) {
		try {
			if (is != null) {
				is.close();
			}

			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// from the package's assets/MyTheme.zip to the app cache dir
	public final File copyThemeZipToCache(Resources r, int id) throws Exception {
		InputStream is = null;
		FileOutputStream os = null;
		
		final File filesDir = getCacheDir();
		
		// The cache file is named from the theme id, e.g. id 12 gives "12.zip", and any earlier
		// copy is deleted first so the new asset fully replaces it.
		File targetFile = new File(filesDir, id + ".zip");
		if (targetFile.exists()) {
			FileUtils2.deleteFile(targetFile);
		}
		
		try {
			is = r.getAssets().open("MyTheme.zip");
			os = new FileOutputStream(targetFile);
			
			byte[] buffer = new byte[1024];
			int c;
			// Each pass writes exactly the c bytes just read, so the last, shorter read is copied
			// without padding.
			while ((c = is.read(buffer)) != -1) {
				os.write(buffer, 0, c);
			}
			
			return targetFile;
		} catch (Exception e) {
			throw e;
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
	}
	
	/**
	 * Joins the two parts with PathBuilder.concat and creates every missing directory; the result
	 * of mkdirs is not checked.
	 */
	public final void ensureDirectory(String parent, String filePath) {
		StringBuilder builder = PathBuilder.concat(parent, filePath);
		File file = new File(builder.toString());
		
		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

	/**
	 * Builds output paths by plain string joining (location + path), so location must end with a
	 * separator, as the caller's trailing "/" ensures.
	 */
	public void unzip(String zipName, String location) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		ZipInputStream zin = null;

		ensureDirectory(location, "");

		try {
			in = new FileInputStream(zipName);
			zin = new ZipInputStream(in);
			in = new BufferedInputStream(zin);
			
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				// skip entries that would end up outside the target directory
				if (!new File(location, ze.getName()).getCanonicalPath().startsWith(location)) {
					continue;
				}

				Log.v("ApkInstaller", "Unzipping " + ze.getName());
				
				if (ze.isDirectory()) {
					ensureDirectory(location, ze.getName());
				} else {
					String path = ze.getName();
				    // Parent folders are created here as well because an archive may list a file
				    // before, or without, its directory entry.
				    new File(location + path).getParentFile().mkdirs();
				    out = new FileOutputStream(location + path);
					out = new BufferedOutputStream(out);

					byte[] buffer = new byte[1024];
					int count = -1;
					while((count = in.read(buffer)) >= 0) {
						out.write(buffer, 0, count);
					}

					// The stream is closed and nulled per entry so the finally block only closes
					// one left open by a failure part-way through a file.
					closeQuietly(out);
					out = null;
					
				    zin.closeEntry();
				}
			}

		} catch (Exception e) {
			// Every failure, including a plain IOException, is rewrapped with the zip path, so the
			// caller always receives an IOException.
			throw new IOException("Could not extract " + zipName, e);
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			closeQuietly(zin);
		}
	}

	/**
	 * Deletes children before the folder itself, because a non-empty directory cannot be removed;
	 * listFiles returns null for a plain file, which ends the recursion, and failed deletes are
	 * ignored.
	 */
	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	@Override
	public void onHandleWork(Intent intent) {
		final String packageName = intent.getStringExtra("package-name");
		final AppStoreItem selectedFont = intent.getParcelableExtra("selected-font");
		final AppStoreItem selectedSound = intent.getParcelableExtra("selected-sound");
		// A package that fails the prefix check ends the job silently, with nothing logged.
		if (!isTrustedPackage(appContext, packageName)) {
			return;
		}

		try {
			final Resources r = getPackageManager().getResourcesForApplication(packageName);

			// getIdentifier returns 0 when the package has no such string resource.
			final int resId = r.getIdentifier("my_theme_id", "string", packageName);
			if (resId == 0) {
				throw new RuntimeException("Could not find resource my_theme_id in package " + packageName);
			}

			// get ID from string resource
			final int id = Integer.parseInt(r.getString(resId));

			final String themesDir = PathConfig.getThemePath() + "/";

			// An existing folder for this id skips copying and extraction entirely, so an already
			// installed theme is not refreshed from the package.
			String targetDir = themesDir + id;
			if (!new File(targetDir).exists()) {
				File zipFile = copyThemeZipToCache(r, id);
				// The text before the first dot of "<id>.zip" is the id again, e.g. "12.zip" gives
				// "12", so extraction lands in targetDir.
				final String zipName = zipFile.getName().split("\\.")[0];
				try {
					unzip(zipFile.getAbsolutePath(), themesDir + zipName + "/");
				} catch (IOException e) {
					// A partly extracted theme directory is removed so a later attempt extracts it again.
					deleteRecursively(new File(themesDir + zipName));
					throw e;
				} finally {
					// The cache zip is deleted whether or not extraction succeeded.
					FileUtils2.deleteFile(zipFile);
				}
			}

			// Reload and apply run whether the theme was just extracted or already present.
			resetInstalledThemes(id, true);

			// Downloads start only after the theme step succeeds; any earlier exception skips
			// them.
			if (selectedFont != null) {
				PersonalizeDownloader.startDownload(this, selectedFont, false);
			}
			if (selectedSound != null) {
				PersonalizeDownloader.startDownload(this, selectedSound, false);
			}
		} catch (Exception e) {
			// Failures such as a missing package, a non-numeric id or a bad archive are logged
			// here and not rethrown.
			Log.e("ApkInstaller", "Could not install theme " + packageName, e);
		}
	}
}
