/*
 * Gathers keyboard theme descriptions from three loaders into one shared list, and builds, applies
 * and saves the active keyboard theme from that list. loadThemes queues one task per loader and
 * marks the manager as loading. The descriptions those tasks produce fill themes, which getThemes,
 * getSystemThemes and the apply methods read. Applying a description resolves it through the
 * loader whose map key equals its loaderId, stores the result in currentTheme, saves the
 * description through AppSettings and clears the shared imageViews set. getCurrentTheme blocks on
 * the themes list while a load runs, and it falls back to the theme named by
 * R.string.RainbowFlowers when the saved theme cannot be applied.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw.EMyThemeLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource;

import app.util2.PathConfig;
import app.customtheme.AppThemeProvider;
import app.customtheme.CustomThemeManager;
import app.download2.PersonalizeDownloader;
import app.quarorex.PrefsHelper;
import app.settings.AppSettings;
import app.list.diff.AppStoreItem;
import theme.KeyboardTheme;
import app.theme2.ThemeListFragment;
import app.util.PackageUtils;
import app.util.SerialExecutor;
import app.util4.WeakIterable;
import app.util4.WeakRefIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The constructor registers it as a listener of InstalledThemeSource, so a change reported there
 * reloads every loader through onThemesChanged.
 */
public class ThemeManager implements ThemeLoader.ThemeChangeListener {

    /**
     * Cleared on every successful applyTheme or applyThemeById, so views collected for one theme
     * are dropped when the theme changes.
     */
    public static Set<ImageView> imageViews = new HashSet<>();
    public static HashMap<String, Integer> idByName = new HashMap<>();
    public final WeakIterable<ThemeCallback> callbacks = new WeakIterable();
    public final WeakIterable<ThemeObserver> observers = new WeakIterable();
    public static ThemeManager instance;
    public Context context;
    public KeyboardTheme currentTheme;
    public EMyAppInstalledThemeDescription currentDescription = null;
    /**
     * Final, so it can act as a monitor: getCurrentTheme waits on it and removeTheme locks it.
     */
    public final List<EMyAppInstalledThemeDescription> themes = new ArrayList<>();
    public List<EMyAppInstalledThemeDescription> systemThemes = new ArrayList<>();
    public List<EMyAppInstalledThemeDescription> advancedDiyThemes = new ArrayList<>();
    public List<EMyAppCustomSlot> customSlots = new ArrayList<>();
    /**
     * -1 means idle. loadThemes sets it to 0 when a batch starts, and isLoading treats any value
     * above -1 as a load in progress, so a second loadThemes call in that state queues nothing.
     */
    public int loadState = -1;
    public final WeakIterable<ThemeListListener> themeListListeners = new WeakIterable();
    /**
     * Keyed by loaderId. The constructor puts 2, 1 and 3 in that order and the LinkedHashMap keeps
     * it, so loadThemes queues their tasks in the same order. loadTheme and deleteTheme pick a
     * loader by a description's loaderId.
     */
    public final Map<Integer, ThemeLoader> loaders = new LinkedHashMap<>();
    public interface ThemeListListener {
        void updateInstalledThemes(List<EMyAppInstalledThemeDescription> themes);
    }

    public interface ThemeCallback {
        void refreshThemes();
    }
    public interface ThemeObserver {

    }

    /**
     * Throws IllegalStateException if InstalledThemeSource.instance is already set, so only one
     * manager can create it. It does not set ThemeManager.instance, which getInstance needs.
     */
    public ThemeManager(Context context) {
        this.context = context;
        new PathConfig(this.context);
        if (InstalledThemeSource.instance != null) {
            throw new IllegalStateException();
        }
        InstalledThemeSource.instance = new InstalledThemeSource(context);
        InstalledThemeSource.getInstance().listeners.add(this);
        loaders.put(2, new EMyThemeLoader(context));
        loaders.put(1, InstalledThemeSource.getInstance());
        loaders.put(3, new AppThemeProvider(context));
    }

    @Override
    public void onThemesChanged() {
        this.loadThemes();
    }

    /**
     * Returns at once, because descriptions arrive later from the queued tasks, so a caller such
     * as getThemes can still see an empty list right after. Exceptions while queueing are
     * swallowed, and loadState keeps the value set here.
     */
    public void loadThemes() {
        try {
            if (!this.isLoading()) {
                this.loadState = 0;
                // Each loader's task adds its descriptions here; the last one to finish publishes
                // the list into themes.
                List<EMyAppInstalledThemeDescription> results = new ArrayList<>();
                for (Map.Entry<Integer, ThemeLoader> entry : this.loaders.entrySet()) {
                    ThemeLoader loader = entry.getValue();
                    Objects.requireNonNull(loader);
                    // Each loader gets its own LoaderCallbackTask, but every task in this batch
                    // shares one results list.
                    SerialExecutor.instance.execute(new ThemeLoadTask(loader, new LoaderCallbackTask(this, entry, results)));
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The state one loader's ThemeLoadTask reports into: the manager, the loader's map entry, whose
     * key is stamped on each description as its loaderId, and the batch's shared result list.
     */
    public static class LoaderCallbackTask implements ThemeLoader.ThemeLoadCallback {
        public final ThemeManager manager;
        public final Map.Entry<Integer, ThemeLoader> entry;
        public final List<EMyAppInstalledThemeDescription> results;

        public LoaderCallbackTask(ThemeManager manager, Map.Entry<Integer, ThemeLoader> entry, List<EMyAppInstalledThemeDescription> results) {
            this.manager = manager;
            this.entry = entry;
            this.results = results;
        }
    }

    /**
     * Each callback is read from the iterator's next field before advance is called, instead of
     * through Iterator.next(), and refreshThemes runs after the iterator has moved on.
     */
    public void runCallbacks() {

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            WeakRefIterator weakIterator = (WeakRefIterator) iterator;
            Object themeCallback = weakIterator.next;
            weakIterator.advance();
            ((ThemeCallback) themeCallback).refreshThemes();
        }

    }
    /**
     * Each listener gets its own getSystemThemes call, a freshly filtered list without
     * diy_advanced and diy_simple themes, which may also start a load if the list is empty.
     */
    public void notifyThemeListChanged() {
        Iterator iterator = this.themeListListeners.iterator();
        while (iterator.hasNext()) {
            WeakRefIterator weakIterator = (WeakRefIterator) iterator;
            Object listener = weakIterator.next;
            weakIterator.advance();
            ((ThemeListListener) listener).updateInstalledThemes(this.getSystemThemes());
        }

    }

    /**
     * Removes every observer identical (==) to the argument, not just the first. An
     * IllegalStateException from remove is printed and the walk continues.
     */
    public void removeObserver(ThemeObserver observer) {
        Iterator iterator = this.observers.iterator();
        while(iterator.hasNext()) {
            WeakRefIterator weakIterator = (WeakRefIterator) iterator;
            Object oberver = weakIterator.next;
            // Removed before advance, while the source's last entry is still this one.
            if (observer == oberver) {
                try {
                    weakIterator.source.remove();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            weakIterator.advance();
        }
    }

    /**
     * Same walk as removeObserver, but an exception from remove reaches the caller.
     */
    public void removeThemeListListener(ThemeListListener listener) {
        Iterator iterator = this.themeListListeners.iterator();
        while(iterator.hasNext()) {
            WeakRefIterator weakIterator = (WeakRefIterator) iterator;
            Object themeListener = weakIterator.next;
            // Removed before advance, while the source's last entry is still this one.
            if (listener == themeListener) {
                weakIterator.source.remove();
            }
            weakIterator.advance();
        }
    }


    /**
     * Throws instead of creating a manager, so instance has to be assigned before any caller
     * reaches this.
     */
    public static ThemeManager getInstance() {
        if (ThemeManager.instance == null) {
            throw new IllegalStateException();
        }
        return ThemeManager.instance;
    }

    /**
     * Linear scan that returns the first description with this id, or null.
     */
    public EMyAppInstalledThemeDescription findThemeById(int id) {
        for(int i = 0; i < themes.size(); ++i) {
            if (themes.get(i).id == id) {
                return themes.get(i);
            }
        }
        return null;
    }


    public KeyboardTheme getCurrentTheme() {

        // Worked path: with an empty list, applyTheme starts loadThemes and returns false, so the
        // thread goes on to wait in the loop below.
        if (currentTheme != null || applyTheme(AppSettings.getInstance().getTheme())) {
            // already applied
        } else {

            List<EMyAppInstalledThemeDescription> themes = ThemeManager.getInstance().getThemes();
            synchronized (themes) {
                {
                    // isLoading is checked again after every wakeup, so the thread leaves only
                    // once a wakeup through the themes monitor finds the load finished.
                    while (ThemeManager.getInstance().isLoading()) {
                        Log.d("ThemeManager", String.format("waiting from %s", Thread.currentThread()));
                        try {
                            themes.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The saved theme is tried again on the loaded list; only when it fails does
                    // null select the fallback theme whose name matches R.string.RainbowFlowers.
                    if (!applyTheme(AppSettings.getInstance().getTheme())) applyTheme(null);
                }
            }
        }
        // If the theme comes from another package that is no longer installed, it is replaced by
        // the fallback, because null makes applyTheme search for the R.string.RainbowFlowers
        // theme.
        if (this.currentTheme.packageName != null && !this.currentTheme.packageName.equals("") && !PackageUtils.isPackageInstalled(context, this.currentTheme.packageName)) {
            applyTheme((EMyAppInstalledThemeDescription) null);
        }

        return this.currentTheme;
    }

    /**
     * Read from AppSettings on the first call. applyTheme overwrites it later.
     */
    public EMyAppInstalledThemeDescription getCurrentDescription() {
        if (currentDescription == null) {
            currentDescription = AppSettings.getInstance().getTheme();
        }
        return currentDescription;
    }

    /**
     * Rebuilds and replaces advancedDiyThemes on every call, keeping the descriptions whose from
     * is "diy_advanced" in list order.
     */
    public List<EMyAppInstalledThemeDescription> getAdvancedDiyThemes() {
        advancedDiyThemes = new ArrayList<>();
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).from.equals("diy_advanced")) {
                advancedDiyThemes.add(themes.get(i));
            }
        }
        return advancedDiyThemes;
    }

    /**
     * An empty list starts a load, but this same list is returned at once and is still empty.
     */
    public List<EMyAppInstalledThemeDescription> getThemes() {
        if (!this.hasThemes()) {
            this.loadThemes();
        }
        return this.themes;
    }

    /**
     * Keeps each theme whose from is neither "diy_advanced" nor "diy_simple" and stores this new
     * list in systemThemes on every call.
     */
    public List<EMyAppInstalledThemeDescription> getSystemThemes() {
        if (!this.hasThemes()) {
            this.loadThemes();
        }
        List<EMyAppInstalledThemeDescription> custom = new ArrayList<>();
        for (int i = 0; i < this.themes.size(); i++) {
            if (!this.themes.get(i).from.equals("diy_advanced") && !this.themes.get(i).from.equals("diy_simple")) {
                custom.add(this.themes.get(i));
            }
        }
        this.systemThemes = custom;

        return this.systemThemes;
    }

    public boolean isLoading() {
        return this.loadState > -1;
    }

    public final boolean hasThemes() {
        return this.themes.size() > 0;
    }

    /**
     * An unknown loaderId throws RuntimeException. A null result from the loader is returned as
     * null; any other result is returned through resolve().
     */
    public KeyboardTheme loadTheme(EMyAppInstalledThemeDescription value) {
        ThemeLoader loader = loaders.get(value.loaderId);
        if (loader == null)
            throw new RuntimeException();
        KeyboardTheme theme = loader.getThemeImage(value);
        return theme != null ? theme.resolve() : null;
    }

    /**
     * Null is ignored. Otherwise the description goes to its own loader's applyTheme, is removed
     * from the list that getThemes returns, and listeners receive the new system list.
     */
    public void deleteTheme(EMyAppInstalledThemeDescription id) {
        if(id != null){
            ThemeLoader loader = loaders.get(id.loaderId);
            if (loader == null)
                throw new RuntimeException();
            loader.applyTheme(id);
            this.getThemes().remove(id);
            notifyThemeListChanged();
        }
    }

    /**
     * Drops a theme whose files are already gone from the list, and tells the list listeners.
     */
    public void removeTheme(EMyAppInstalledThemeDescription theme) {
        // Locks the same monitor that getCurrentTheme waits on.
        synchronized (this.themes) {
            this.themes.remove(theme);
        }
        notifyThemeListChanged();
    }

    public void refreshThemes() {
        loadThemes();
    }

    /**
     * Forgets the built theme, so the next applyTheme or getCurrentTheme builds it again.
     */
    public void resetCurrentTheme() {
        this.currentTheme = null;
    }

    /**
     * findThemeById returns only list members, so indexOf is -1 only when no theme has the id.
     * Then the R.string.RainbowFlowers theme is used. If no theme has that name, loadTheme gets
     * null and the exception that follows makes the method return false.
     */
    public boolean applyThemeById(int id) {
        EMyAppInstalledThemeDescription theme = findThemeById(id);
        if (this.hasThemes()) {
            if ((this.themes.indexOf(theme)) == -1) {
                if (theme!=null)
                    return false;
                for (int i = 0; i < themes.toArray().length; i++) {
                    if(context != null && themes.get(i).name.equals(context.getString(R.string.RainbowFlowers))){
                        theme =themes.get(i);
                        break;
                    }
                }
            }

            try {
                KeyboardTheme nval = this.loadTheme(theme);
                if (nval == null) {
                    return false;
                } else {
                    // Unlike applyTheme, this path does not change currentDescription, so the
                    // value saved is whatever it already held. It also writes no curr_pkg.
                    imageViews.clear();
                    this.currentTheme = nval;
                    if(this.currentDescription != null)
                        AppSettings.getInstance().setTheme(this.currentDescription);
                    return true;
                }
            } catch (Exception var5) {
                var5.printStackTrace();
                return false;
            }
        } else {
            // With no themes yet, a load starts and false is returned, so the caller has to try
            // again once loading ends.
            this.loadThemes();
            return false;
        }
    }


    /**
     * Searches only loaderId 1 descriptions, casting each one to EAppInstalledThemeDescription and
     * comparing packageName without regard to case. The first match wins. Descriptions without a
     * packageName are logged by name and skipped.
     */
    public boolean applyThemeByPackage(String packageName, AppStoreItem appItemExt, AppStoreItem appItem) {
        if (TextUtils.isEmpty(packageName))
            return false;

        EMyAppInstalledThemeDescription theme = null;
        for (int i = 0; i < this.themes.size(); ++i) {
            if (this.themes.get(i).loaderId == 1) {
                EAppInstalledThemeDescription th = (EAppInstalledThemeDescription) this.themes.get(i);
                String nameTemp = th.packageName;
                if (nameTemp == null) {
                    NullPointerException e = new NullPointerException(th.name);
                    Log.v("Exception : ", e.getMessage());
                }
                if (nameTemp != null && nameTemp.equalsIgnoreCase(packageName)) {
                    theme = this.themes.get(i);
                    break;
                }
            }
        }

        EMyAppInstalledThemeDescription finalTheme = theme;
        // Both downloads start whether or not a matching theme was found, and before any theme is
        // applied.
        if (appItemExt != null) {
            PersonalizeDownloader.startDownload(this.context, appItemExt, false);
        }

        if (appItem != null) {
            PersonalizeDownloader.startDownload(this.context, appItem, false);
        }

        if (finalTheme != null) {
            return applyTheme(finalTheme);
        } else {
            return false;
        }
    }

    /**
     * A non-null theme that is not in the list is refused. Null selects the first theme whose name
     * equals R.string.RainbowFlowers; for example, applyTheme(null) on [A, B], where B has that
     * name, applies B.
     */
    public boolean applyTheme(EMyAppInstalledThemeDescription theme) {
        if (this.hasThemes()) {
            if ((this.themes.indexOf(theme)) == -1) {
                if (theme!=null)
                    return false;
                for (int i = 0; i < themes.toArray().length; i++) {
                    if(context != null && themes.get(i).name.equals(context.getString(R.string.RainbowFlowers))){
                        theme =themes.get(i);
                        break;
                    }
                }
            }

            try {
                KeyboardTheme nval = this.loadTheme(theme);
                if (nval == null) {
                    return false;
                } else {

                    // When the theme has no package name, the app's own package name is stored
                    // under curr_pkg instead.
                    String pkg = nval.packageName;

                    if(pkg!= null &&!pkg.equals("")){
                        pkg = nval.packageName;
                    }else{
                        pkg = context.getPackageName();
                    }
                    PrefsHelper.putString2(context, "curr_pkg", pkg);

                    imageViews.clear();
                    this.currentTheme = nval;
                    this.currentDescription = theme;
                    AppSettings.getInstance().setTheme(this.currentDescription);

                    // The adapter is a static field that may not be set. Any exception while
                    // notifying it is ignored, and the apply still returns true.
                    try {
                        ThemeListFragment.adapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                    return true;
                }
            } catch (Exception var5) {
                return false;
            }
        } else {
            this.loadThemes();
            return false;
        }
    }

    /**
     * For any id other than 999999999, this applies the description found by id. If no description
     * has that id, it returns false without using the fallback theme.
     */
    public boolean applyThemeOrCustomSlot(int id) {
        boolean result = false;
        EMyAppInstalledThemeDescription theme = findThemeById(id);


        // 999999999 is the id carried by the custom-slot descriptions built below. When no
        // description in the list has it, the first theme from loader 3 is taken instead.
        if (id == 999999999) {
            if(theme == null) {
                ThemeLoader loader = loaders.get(3);
                List<EMyAppInstalledThemeDescription> themes = loader.getInstalledThemes();
                if (!themes.isEmpty()) {
                    theme = themes.get(0);

                    // Given loaderId 3, so that loadTheme later resolves it through
                    // AppThemeProvider.
                    theme.loaderId = 3;
                    this.themes.add(theme);
                    EMyAppCustomSlot slot = CustomThemeManager.getInstance().getCurrentSlot();
                    if (slot != null && slot.getDescription() != null) {
                        // If the current custom slot has a different thumbnail URI, the taken
                        // description is swapped for one built from the slot's thumbnail URI and
                        // name.
                        if (!(theme.getThumbnailUri().equals(slot.getDescription().getThumbnailUri()))) {
                            if (this.themes.remove(theme)) {
                                EMyAppInstalledThemeDescription temp = CustomThemeManager.getInstance().getCurrentSlot().getDescription();
                                theme = new EMyAppCustomInstalledThemeDescription(temp.thumbnailUri, temp.name, 999999999);
                                theme.loaderId = 3;
                                this.themes.add(theme);

                                // The second remove-and-add puts in a new copy with the same
                                // thumbnail, name, id and loaderId, appended at the end of the
                                // list.
                                if (this.themes.remove(theme)) {
                                    theme = new EMyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, 999999999);
                                    theme.loaderId = 3;
                                    this.themes.add(theme);
                                }
                            }
                        }
                    }
                }
            }else {
                // Same slot check when a description with this id already exists. Here themes
                // means the field.
                EMyAppCustomSlot slot = CustomThemeManager.getInstance().getCurrentSlot();
                if (slot != null && slot.getDescription() != null) {
                    if (!(theme.getThumbnailUri().equals(slot.getDescription().getThumbnailUri()))) {
                        if (themes.remove(theme)) {
                            EMyAppInstalledThemeDescription temp = CustomThemeManager.getInstance().getCurrentSlot().getDescription();
                            theme = new EMyAppCustomInstalledThemeDescription(temp.thumbnailUri, temp.name, 999999999);
                            theme.loaderId = 3;
                            this.themes.add(theme);

                            if (themes.remove(theme)) {
                                theme = new EMyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, 999999999);
                                theme.loaderId = 3;
                                this.themes.add(theme);
                            }
                        }
                    }
                }
            }
        }

        // A null theme, for example when loader 3 returned nothing, leaves result false.
        if(theme!= null)
            result = this.applyTheme(theme);

        // For the custom-slot id, listeners are notified on the main thread after the apply,
        // whether or not it succeeded.
        if (id == 999999999) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyThemeListChanged();
                }
            });
        }

        return result;
    }

}
