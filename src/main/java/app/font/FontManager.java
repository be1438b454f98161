/*
 * Holds the keyboard's active Typeface and the FontSource it came from, and notifies weakly held
 * FontChangeListener objects when either changes. The constructor reads the stored font choice
 * through AppSettings and starts a FontLoadTask; that task builds the Typeface off the main
 * thread, then sets typeface and notifies listeners in onPostExecute. applyFont, applyFromFile and
 * applyTypeface switch fonts synchronously. Each gets a Typeface, updates current, typeface,
 * generation and fontIndex, passes the source to AppSettings, notifies listeners, and only then
 * stores the new layout index. Relative font paths resolve against getFontDir.
 */
package app.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.settings.AppSettings;
import app.util2.PathConfig;
import app.util4.WeakIterable;
import app.util4.WeakRefIterator;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.List;

public class FontManager {

    /**
     * fontIndex is the layout passed to the latest apply call, and generation is the layout index
     * AppSettings held just before that call. After only the startup load, both are still 0.
     */
    public interface FontChangeListener {
        void onFontChanged(boolean userAction, int newFontIndex, int layoutIndex);
    }

    /**
     * Loads a font in doInBackground and publishes it in onPostExecute, so only the publishing
     * step touches the shared fields and listeners.
     */
    public class FontLoadTask extends AsyncTask<Void, Void, Boolean> {

        public final FontSource source;
        public Typeface loadedTypeface;
        public boolean fromUser;

        public FontLoadTask(FontSource source, boolean fromUser) {
            this.source = source;
            this.fromUser = fromUser;
        }

        @Override
        public Boolean doInBackground(Void[] params) {
            // A task cancelled before it starts does no file work; onPostExecute also skips
            // cancelled tasks.
            if (isCancelled()) return false;

            loadedTypeface = null;

            boolean success = true;

            // A default source has a null path, so no file is read.
            if (source.isDefault()) {
                loadedTypeface = Typeface.DEFAULT;
            }
            else {
                try {
                    File fontDir = getFontDir();
                    File file = new File(fontDir, source.path);
                    Typeface template = Typeface.createFromFile(file);
                    loadedTypeface = template;
                }
                catch (Throwable thr) {
                    // Any Throwable from building the Typeface turns into a false result, and the
                    // current typeface stays in place.
                    success = false;
                }
            }

            return success;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // A failed or cancelled load changes nothing and notifies nobody.
            if (!success || isCancelled()) return;

            typeface = loadedTypeface;

            // Each pass reads the iterator's next field and then calls advance(), so the listener
            // is taken before the iterator moves on.
            WeakRefIterator it = (WeakRefIterator) listeners.iterator();
            while(it.hasNext()) {
                Object listener = it.next;
                it.advance();
                ((FontChangeListener) listener).onFontChanged(fromUser, fontIndex, generation);
            }
        }
    }

    public static FontManager instance;

    /**
     * The constructor does not assign instance, so this throws IllegalStateException until some
     * caller sets it.
     */
    public static FontManager getInstance() {
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    public SharedPreferences prefs;
    public FontSource current;
    /**
     * Starts as DEFAULT, so readers have a usable typeface before the startup load finishes.
     */
    public Typeface typeface = Typeface.DEFAULT;
    public final WeakIterable<FontChangeListener> listeners = new WeakIterable<>();
    public List<FontSource> fontList;
    public int fontIndex;
    public int generation;


    public FontManager(Context context) {

        Context appContext = context.getApplicationContext();
        prefs = PrefsHelper.getPrefs(appContext);


        AppSettings ui = AppSettings.getInstance();

        String defaultFont = null;
        // The preference is read only when AppSettings has no cached value, and the result is
        // cached back. If nothing is stored, the value stays null, which gives the default source.
        if (ui.selectedKeyboard == null)
            ui.selectedKeyboard = ui.prefs.getString(ui.appContext.getResources().getString(R.string.pref_key_keyfont), defaultFont);

        defaultFont = ui.selectedKeyboard;
        current = new FontSource(defaultFont);
        // Load the stored font in the background
        new FontLoadTask(current, true).execute();

    }


    /**
     * Resolves source.path under getFontDir and, only on success, records the choice in three
     * preferences. The default source writes the "Default" markers instead of a path.
     */
    public void applyFont(FontSource source, boolean fromUser, int layout) {
        boolean success = false;

        Typeface template = null;

        if (source.isDefault()) {
            template =  Typeface.DEFAULT;
            success = true;

            // Each key is committed separately, and commit() writes to disk synchronously before
            // returning.
            prefs.edit().putString("curr_font", "Default").commit();
            prefs.edit().putString("fontfrom", "Default").commit();
            prefs.edit().putBoolean("isFontExternal", true).commit();
        }
        else {
            try {
                File fontDir = getFontDir();
                File file = new File(fontDir, source.path);
                template = Typeface.createFromFile(file);
                // Stores the absolute path, not the relative source.path.
                prefs.edit().putString("curr_font", file.getAbsolutePath()).commit();
                prefs.edit().putString("fontfrom", "sdcard").commit();
                prefs.edit().putBoolean("isFontExternal", true).commit();
                success = true;
            }
            catch (Throwable thr) {
                template = null;
            }
        }

        // On failure, current, typeface, the counters and AppSettings all keep their old values,
        // and no listener is called.
        if (success) {
            current = source;
            typeface = template;
            // Read before setLayoutIndex below, so generation keeps the previous index. For
            // example, if AppSettings held 2 and layout is 5, generation becomes 2 and fontIndex
            // becomes 5; AppSettings becomes 5 only after the listeners have run.
            generation = AppSettings.getInstance().getLayoutIndex();
            fontIndex = layout;

            AppSettings.getInstance().setSelectedKeyboard(current);
            WeakRefIterator it = (WeakRefIterator) listeners.iterator();
            while(it.hasNext()) {
                Object listener = it.next;
                it.advance();
                ((FontChangeListener) listener).onFontChanged(fromUser, fontIndex, generation);
            }


            // Runs after the listeners, so during their callbacks AppSettings still reports the
            // old layout index.
            AppSettings.getInstance().setLayoutIndex(layout);

        }

    }

    /**
     * Loads the given file as is, without getFontDir, and writes no preferences. source is used
     * only for isDefault and as the new current value.
     */
    public void applyFromFile(FontSource source,File file, boolean fromUser, int layout) {
        boolean success = false;

        Typeface template = null;

        if (source.isDefault()) {
            template =  Typeface.DEFAULT;
            success = true;
        }
        else {
            try {

                Typeface template2 = Typeface.createFromFile(file);
                template=template2;
                success = true;
            }
            catch (Throwable thr) {
            }
        }

        if (success) {
            current = source;
            typeface = template;
            generation = AppSettings.getInstance().getLayoutIndex();
            fontIndex = layout;

            AppSettings.getInstance().setSelectedKeyboard(current);
            WeakRefIterator it = (WeakRefIterator) listeners.iterator();
            while(it.hasNext()) {
                Object listener = it.next;
                it.advance();
                ((FontChangeListener) listener).onFontChanged(fromUser, fontIndex, generation);
            }


            AppSettings.getInstance().setLayoutIndex(layout);
        }



}

    /**
     * Accepts the Typeface without loading or checking it, then runs the same update and notify
     * sequence as applyFont.
     */
    public void applyTypeface(FontSource source,Typeface template, boolean fromUser, int layout) {

        current = source;
        typeface = template;
        generation = AppSettings.getInstance().getLayoutIndex();
        fontIndex = layout;

        AppSettings.getInstance().setSelectedKeyboard(current);
        WeakRefIterator it = (WeakRefIterator) listeners.iterator();
        while(it.hasNext()) {
            Object listener = it.next;
            it.advance();
            ((FontChangeListener) listener).onFontChanged(fromUser, fontIndex, generation);
        }


        AppSettings.getInstance().setLayoutIndex(layout);



    }


    /**
     * Creates the directory on first use. The File is returned whether or not mkdirs succeeds.
     */
    public File getFontDir() {
        File fontDirectory = new File(PathConfig.getFontFilePath());
        if (!fontDirectory.exists()) {
            fontDirectory.mkdirs();
        }
        return fontDirectory;
    }

    /**
     * Only the file name is kept, so the font is read from getFontDir. For example,
     * /sdcard/x/a.ttf becomes FontSource("a.ttf"), which resolves to the font directory's a.ttf.
     * The change counts as user-made.
     */
    public void applyFile(File file,int layout) {

        applyFont(new FontSource(file.getName()), true,layout);
    }


}
