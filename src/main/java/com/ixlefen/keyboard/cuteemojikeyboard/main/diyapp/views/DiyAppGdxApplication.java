/*
 * Supplies a libGDX Android backend that runs without an Activity, using the application context
 * so that its rendering view can be embedded elsewhere. createView must be called first. It builds
 * the graphics module, then input bound to the graphics view, then audio, files and net. It then
 * publishes itself, the files and the graphics into the static Gdx fields. After that, libGDX code
 * reaches the modules through the getters and queues work through postRunnable. The runnable queue
 * and the lifecycle listener list are shared across threads and guarded by synchronizing on
 * themselves.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.LifecycleListener;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Objects;

public class DiyAppGdxApplication implements AndroidApplicationBase {
    /**
     * Logger that the three-argument and debug log methods delegate to. It is null until
     * createView or setApplicationLogger runs. While it is null, the two-argument log and error
     * methods throw NullPointerException whenever their level check passes.
     */
    public ApplicationLogger gameConfig;
    public AndroidGraphics gdxGraphics;
    public AndroidFiles assetResolver;
    public ApplicationListener applicationListener;
    public Context context;
    /**
     * Holds the input module despite its name; createView creates it from the graphics view, and
     * getInput returns it.
     */
    public AndroidInput audioSystem;
    /**
     * Holds the audio module despite its name, returned by getAudio.
     */
    public AndroidAudio resourceLoader;
    /**
     * Runnables queued by postRunnable for the render loop and exposed through getRunnables;
     * postRunnable locks on this array while adding.
     */
    public final Array<Runnable> postRunnables;
    /**
     * A SnapshotArray lets the backend iterate over a snapshot of the listeners while listeners
     * are added or removed under the lock.
     */
    public final SnapshotArray<LifecycleListener> moduleRegistry;
    /**
     * Starts at 2, which is libGDX's LOG_INFO, so info and error messages pass and debug messages
     * are dropped until setLogLevel raises the level to LOG_DEBUG (3).
     */
    public int logLevel;
    /**
     * Second runnable array, returned by getExecutedRunnables for the graphics module's use when
     * it runs queued work.
     */
    public final Array<Runnable> mainThreadRunnables;
    /**
     * Holds the net module despite its name, returned by getNet.
     */
    public AndroidNet inputHandler;

    static {
        // load the gdx native library only once
        GdxNativesLoader.load();
    }

    public DiyAppGdxApplication() {
        // Always takes the application-wide context, so calls that normally need an Activity, such
        // as startActivity, need extra flags.
        this.context = EMyKeyboardApplication.appContext;
        this.postRunnables = new Array<>();
        this.moduleRegistry = new SnapshotArray<>(LifecycleListener.class);
        this.logLevel = 2;
        this.mainThreadRunnables = new Array<>();
    }

    @Override // backend.ApplicationBackend
    public void log(String tag, String message) {
        // Level 2 is LOG_INFO, so info messages pass at the info or debug level only.
        if (this.logLevel >= 2) {
            // Throws NullPointerException if no logger has been set yet, even though the message
            // itself is written straight to android.util.Log.
            Objects.requireNonNull(gameConfig);
            Log.i(tag, message);
        }
    }
    @Override // backend.ApplicationBackend
    public void error(String tag, String message) {
        if (this.logLevel >= 1) {
            Objects.requireNonNull(gameConfig);
            Log.e(tag, message);
        }
    }



    /**
     * Builds every backend module and returns the view to embed; each getter returns null until
     * this has run. The order matters: graphics is created first because createInput needs
     * gdxGraphics.getView().
     */
    public View createView(ApplicationListener applicationListener, AndroidApplicationConfiguration appConfig) {
        try {
            gameConfig = new AndroidApplicationLogger();
            // Falls back to FillResolutionStrategy when the configuration leaves
            // resolutionStrategy null, so the surface fills its container.
            this.gdxGraphics = new AndroidGraphics(this, appConfig, appConfig.resolutionStrategy == null ? new FillResolutionStrategy() : appConfig.resolutionStrategy);
            this.audioSystem = createInput(this, this.context, this.gdxGraphics.getView(), appConfig);
            this.resourceLoader = createAudio(this.context, appConfig);
            this.context.getFilesDir();
            // Files are resolved through the context's asset manager. The cast throws
            // ClassCastException, wrapped below, unless the context is a ContextWrapper.
            this.assetResolver = new DefaultAndroidFiles(this.context.getAssets(), (ContextWrapper) this.context, true);
            this.inputHandler = new AndroidNet(this, appConfig);
            this.applicationListener = applicationListener;
            new Handler();
            ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Publishing into the Gdx statics lets libGDX code find this backend; app, files and
            // graphics are set here.
            Gdx.app = this;
            Gdx.files = this.assetResolver;
            Gdx.graphics = this.gdxGraphics;
        } catch (Exception e) {
            throw new RuntimeException("Failed to create the gdx backend", e);
        } catch (OutOfMemoryError e) {
            throw e;
        }
        // The surface owned by the graphics module, which the caller places in its layout.
        return this.gdxGraphics.getView();
    }

    @Override // backend.ApplicationBackend
    public AndroidInput getInput() {
        return this.audioSystem;
    }

    @Override // backend.ApplicationBackend
    public Graphics getGraphics() {
        return this.gdxGraphics;
    }

    @Override // backend.ApplicationBackend

    public Array<Runnable> getRunnables() {
        return this.postRunnables;
    }

    @Override // backend.ApplicationBackend
    public ApplicationListener getApplicationListener() {
        return this.applicationListener;
    }

    @Override // backend.ApplicationBackend
    public Array<Runnable> getExecutedRunnables() {
        return this.mainThreadRunnables;
    }

    @Override // backend.ApplicationBackend
    public Application.ApplicationType getType() {
        return Application.ApplicationType.Android;
    }

    @Override // backend.ApplicationBackend
    public WindowManager getWindowManager() {
        return (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // Runs the task inline when already on the main thread; from any other thread it is posted
        // to the main looper and runs later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
        // activity from such a context.
        this.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return this.moduleRegistry;
    }

    @Override
    public Window getApplicationWindow() {
        // No window belongs to this backend, so window access and immersive mode both throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void useImmersiveMode(boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Handler getHandler() {
        // Each call returns a new Handler on the main looper rather than a shared one.
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new DefaultAndroidAudio(context, config);
    }

    @Override
    public AndroidInput createInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
        // The activity argument is ignored, and input is always bound to this backend.
        return new DefaultAndroidInput(this, context, view, config);
    }

    @Override
    public Audio getAudio() {
        return this.resourceLoader;
    }

    @Override
    public Files getFiles() {
        return this.assetResolver;
    }

    @Override
    public Net getNet() {
        return this.inputHandler;
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        // These overloads delegate to gameConfig, so they honour a logger swapped in by
        // setApplicationLogger.
        if (this.logLevel >= LOG_INFO) this.gameConfig.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (this.logLevel >= LOG_ERROR) this.gameConfig.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (this.logLevel >= LOG_DEBUG) this.gameConfig.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (this.logLevel >= LOG_DEBUG) this.gameConfig.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return this.logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.gameConfig = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return this.gameConfig;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        // Bytes in use on the Java heap, computed as allocated total minus free. For example, 64
        // MB total with 20 MB free gives 44 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // Creates a new wrapper on each call over the named private SharedPreferences, so the same
        // name always reaches the same stored data.
        return new AndroidPreferences(this.context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        // Creates a new clipboard wrapper on each call, bound to the application context.
        return new AndroidClipboard(this.context);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Locks the queue because callers may be on any thread. requestRendering makes a
        // non-continuous renderer draw a frame, and that frame runs the queued runnable.
        synchronized (this.postRunnables) {
            this.postRunnables.add(runnable);
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        // Guarded like postRunnables. Removal matches by identity (the true argument), so an equal
        // but distinct listener is left in place.
        synchronized (this.moduleRegistry) {
            this.moduleRegistry.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (this.moduleRegistry) {
            this.moduleRegistry.removeValue(listener, true);
        }
    }
}
