package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import lifecycle.ApplicationListener;
import lifecycle.Module;

import config.GameConfig;

import backend.ApplicationBackend;
import backend.AppConfig;
import backend.AppHolder;
import backend.AudioSystem;
import backend.AudioSystemFactory;
import backend.GraphicsImpl;
import backend.InputHandler;
import backend.PreferenceHolder;

import common.FileHelper;

import gdxconfig.DefaultGdxConfig;

import gdxutils.ModuleRegistry;
import gdxutils.NativeLoader;
import gdxutils.RunnableQueue;

import java.util.Objects;

/**
 * Android backend whose fields stay null until createView runs, so the getters and logging depend
 * on createView having been called first.
 */
public class DiyAppGdxApplication implements ApplicationBackend {
    public GameConfig gameConfig;
    public GraphicsImpl gdxGraphics;
    public AppHolder assetResolver;
    public ApplicationListener applicationListener;
    public Context context;
    public AudioSystem audioSystem;
    public PreferenceHolder resourceLoader;
    public final RunnableQueue<Runnable> postRunnables;
    public final ModuleRegistry<Module> moduleRegistry;
    public int logLevel;
    public final RunnableQueue<Runnable> mainThreadRunnables;
    public InputHandler inputHandler;

    static {
        // load the gdx native library only once
        synchronized (NativeLoader.class) {
            if (!NativeLoader.loaded) {
                // The flag is set before the load, so if loading throws, later checks still treat
                // the library as loaded and do not try again.
                NativeLoader.loaded = true;
                new SharedLibraryLoader().c("gdx");
            }
        }
    }

    public DiyAppGdxApplication() {
        // Reads the static application context, which must already be set when this object is
        // built.
        this.context = EMyKeyboardApplication.appContext;
        this.postRunnables = new RunnableQueue<>();
        this.moduleRegistry = new ModuleRegistry<>(Module.class);
        // At level 2 both logDebug and logError print; at level 1 only errors print, and at 0
        // neither does.
        this.logLevel = 2;
        this.mainThreadRunnables = new RunnableQueue<>();
    }

    @Override // backend.ApplicationBackend
    public void logDebug(String tag, String message) {
        if (this.logLevel >= 2) {
            // Throws NullPointerException if called before createView has set gameConfig.
            Objects.requireNonNull(gameConfig);
            Log.i(tag, message);
        }
    }
    @Override // backend.ApplicationBackend
    public void logError(String tag, String message) {
        if (this.logLevel >= 1) {
            Objects.requireNonNull(gameConfig);
            Log.e(tag, message);
        }
    }



    public View createView(ApplicationListener applicationListener, AppConfig appConfig) {
        try {
            gameConfig = new GameConfig(1);
            // Falls back to DefaultGdxConfig when appConfig has no gdxConfig.
            this.gdxGraphics = new GraphicsImpl(this, appConfig, appConfig.gdxConfig == null ? new DefaultGdxConfig() : appConfig.gdxConfig);
            // Audio is created after graphics because it takes the graphics view.
            this.audioSystem = AudioSystemFactory.create(this, this.context, this.gdxGraphics.view, appConfig);
            this.resourceLoader = new PreferenceHolder(this.context, appConfig);
            this.context.getFilesDir();
            this.assetResolver = new AppHolder(this.context.getAssets(), this.context.getFilesDir().getAbsolutePath());
            this.inputHandler = new InputHandler(this, appConfig);
            this.applicationListener = applicationListener;
            new Handler();
            ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
            // Publishes this instance through FileHelper's static fields; a later createView call
            // overwrites them.
            FileHelper.app = this;
            FileHelper.assetResolver = this.assetResolver;
            FileHelper.gdxGraphics = this.gdxGraphics;
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
        return this.gdxGraphics.view;
    }

    @Override // backend.ApplicationBackend
    public AudioSystem getAudioSystem() {
        return this.audioSystem;
    }

    @Override // backend.ApplicationBackend
    public Graphics getGraphics() {
        return this.gdxGraphics;
    }

    @Override // backend.ApplicationBackend

    public RunnableQueue<Runnable> getPostRunnables() {
        return this.postRunnables;
    }

    @Override // backend.ApplicationBackend
    public ApplicationListener getApplicationListener() {
        return this.applicationListener;
    }

    @Override // backend.ApplicationBackend
    public RunnableQueue<Runnable> getMainThreadRunnables() {
        return this.mainThreadRunnables;
    }

    @Override // backend.ApplicationBackend
    public Application.ApplicationType getType() {
        return Application.ApplicationType.Android;
    }

    @Override // backend.ApplicationBackend
    public WindowManager getWindowManager() {
        return (WindowManager) this.context.getSystemService("window");
    }
}
