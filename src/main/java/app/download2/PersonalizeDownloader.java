/*
 * Downloads a file for an AppStoreItem into the app's private files folder and, when that folder
 * is named font or sound, applies it. startDownload builds the path filesDir/description/last url
 * segment and returns without doing anything if its canonical path falls outside filesDir. An
 * existing file is applied at once; otherwise the folder is created and this AsyncTask starts.
 * doInBackground streams model.author to the target in 1024-byte chunks. onPostExecute then resets
 * the FontManager or AppStateHolder list to its default entry and applies the file.
 */
package app.download2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.font.FontManager;
import app.font.FontSource;
import app.list.diff.AppStoreItem;
import app.sound.AppStateHolder;
import app.sound.SoundSource;
import app.util2.PathConfig;

public class PersonalizeDownloader extends AsyncTask<Void, Void, Void> {
    public Context context;
    public AppStoreItem model;
    public boolean showToast;
    public File target;


    @Override
    public Void doInBackground(Void... voids) {
        try {
            // The address fetched is the model's author field; try-with-resources closes both
            // streams on every exit, including the early returns.
            try (InputStream inputStream = new BufferedInputStream(new URL(model.author).openStream());
                 OutputStream fileOutput = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            int total = 0;
            while (true) {
                // read returns -1 at the end of the stream, which ends the task normally so
                // onPostExecute runs.
                int read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    return null;
                }
                // Cancellation is checked after each chunk is read and before it is written.
                // Unlike the error path, this path leaves the partial file in place.
                if (isCancelled()) {
                    try {
                        fileOutput.close();
                        inputStream.close();
                        return null;
                    } catch (IOException e) {
                        Log.w("PersonalizeDownloader", "output close error", e);
                        return null;
                    }
                } else {
                    Log.d("TAG", "size: 1024 is " + read);
                    int i = total + read;
                    Log.d("TAG", "total is " + i);
                    if (read > 0) {
                        fileOutput.write(buffer, 0, read);
                        fileOutput.flush();
                    }
                    total = i;
                }
            }
            }
        } catch (Exception e) {
            // Any failure removes the partial file and cancels the task, so onCancelled runs
            // instead of onPostExecute.
            Log.w("PersonalizeDownloader", "download error", e);
            target.delete();
            cancel(false);
            return null;
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The parent folder name is model.description from startDownload, so it selects which list
        // is rebuilt; any other name does nothing after the download.
        File parentFile = this.target.getParentFile();
        if ("font".equals(parentFile.getName())) {
            // Rebuild the font list, starting with the default entry
            FontManager fontManager = FontManager.getInstance();
            fontManager.fontList = null;
            ArrayList fonts = new ArrayList<>();
            fonts.add(FontSource.defaultSource);
            ArrayList extraFonts = new ArrayList<>();
            File[] files = fontManager.getFontDir().listFiles();
            if (files != null) {
                for (File file : files) {
                }
            }
            fonts.addAll(extraFonts);
            fontManager.fontList = fonts;
            FontManager.getInstance().applyFile(this.target, this.model.id);
            // With showToast false the file is still applied; only the confirmation toast is
            // skipped.
            if (!this.showToast) {
                return;
            }
            Toast.makeText(this.context, (int) R.string.font_applied, Toast.LENGTH_SHORT).show();
        } else if ("sound".equals(parentFile.getName())) {
            // Rebuild the sound list, starting with the default entry
            AppStateHolder soundHolder = AppStateHolder.getInstance();
            soundHolder.soundList = null;
            ArrayList sounds = new ArrayList<>();
            sounds.add(SoundSource.defaultSource);
            ArrayList extraSounds = new ArrayList<>();
            File soundDir = new File(PathConfig.getSoundFilePath());
            if (!soundDir.exists()) {
                soundDir.mkdirs();
            }
            File[] files = soundDir.listFiles();
            if (files != null) {
                for (File file : files) {
                }
            }
            sounds.addAll(extraSounds);
            soundHolder.soundList = sounds;
            AppStateHolder.getInstance().applyFile(this.target, this.model.id);
            if (!this.showToast) {
                return;
            }
            Toast.makeText(this.context, (int) R.string.sound_applied, Toast.LENGTH_SHORT).show();
        }
    }

    public PersonalizeDownloader(Context context, AppStoreItem model, File target, boolean showToast) {
        this.context = context;
        this.model = model;
        this.target = target;
        this.showToast = showToast;
    }

    public static void startDownload(Context context, AppStoreItem model, boolean showToast) {
        // Example: an author url ending in /files/pop.ttf with description font gives
        // filesDir/font/pop.ttf.
        String[] split = model.author.split("/");
        String fileName = split[split.length - 1];
        File file = new File(context.getFilesDir() + "/" + model.description + "/" + fileName);
        // Stops a description or file name containing .. segments from resolving to a path outside
        // filesDir.
        if (!isWithin(context.getFilesDir(), file)) {
            return;
        }
        // An existing file is never downloaded again; a font or sound file is applied directly and
        // no toast is shown.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            new PersonalizeDownloader(context, model, file, showToast).execute(new Void[0]);
            return;
        }
        String name = file.getParentFile().getName();
        if ("font".equals(name)) {
            FontManager.getInstance().applyFile(file, model.id);
        } else if ("sound".equals(name)) {
            AppStateHolder.getInstance().applyFile(file, model.id);
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links. The added separator stops a sibling
     * such as files2 from matching the prefix files. Any IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
