/*
 * Draws a layered wallpaper whose image layers shift as the device tilts. Resource creation builds
 * one 1024x1024 atlas per layer. Scene population turns each named layer into a sprite tile of an
 * AnimatedTileGroup and sets that group as the scene background. Each onResumeGame rebuilds those
 * tiles from the current preferences and starts accelerometer readings, which are smoothed and
 * written into the group's tile offsets. The "type" value in the "activity" store chooses the
 * mode: "1" loads every layer from the wallpaper folder with fixed roll factors and direction 0,
 * while any other value mixes user bitmaps with folder files and reads the roll, invert and speed
 * settings. loadSettings must run before any loading because it sets layerCount, layerFiles,
 * wallpaperFolder and the signs.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import atlas.BitmapAtlas;

import callback.PopulateCallback;
import callback.ResourcesCallback;
import callback.SceneCallback;

import java.io.File;

import region.ImageRegionFactory;

import livewallpaper.GameWallpaperService;

import options.EngineSettings;

import org.andengine.engine.options.ScreenOrientation;

import app.quarorex.PrefsHelper;

import region.ImageRegion;

import resolution.ScaleRatioPolicy;

import scenegraph.GameScene;

import app.ui.shape.Box;

import source.FileImageSource;

import sprite.ImageSprite;

import texture.TextureRegistry;
import texture.TextureSettings;

import app.wallpaper.AnimatedTileGroup;

public class EAppMyWallpaperService extends GameWallpaperService implements SensorEventListener {

    /**
     * Per-layer arrays, sized by layerCount in onCreateResources, where index i holds layer i;
     * region and sprite entries stay null for layers that are skipped.
     */
    public ImageSprite[] sprites;
    public ImageRegion[] textureRegions;
    public BitmapAtlas[] textures;

    public int layerCount;

    public Box scene;
    public GameScene engine;

    public AnimatedTileGroup parallaxScene;

    public String[] layerFiles;

    /**
     * Multipliers of +1 or -1 on the tilt: mode "1" fixes both at +1, otherwise an invertSide or
     * invertUp value of 1 gives +1 and any other value gives -1.
     */
    public int signX;
    public int signY;

    /**
     * Integer factors parsed from string resources that scale the filtered tilt into tile offsets;
     * readRollSettings chooses which resource from the stored choice.
     */
    public int rollUp;
    public int rollSide;

    public float offsetX;
    public float offsetY;

    /**
     * Design size in pixels, used by the camera box, the scale policy and the centring offsets.
     */
    public int designWidth = 480;
    public int designHeight = 800;

    public String wallpaperFolder;

    /**
     * Low-pass filtered accelerometer readings, kept between events so that each new reading moves
     * them only a fifth of the way.
     */
    public float filteredX = 0, filteredY = 0;

    /**
     * Builds a resizable 480x800 box centred at (240, 400) and passes it, with a scale policy of
     * the same size, into portrait-sensor engine settings.
     */
    public EngineSettings onCreateEngineOptions() {
        long s = System.currentTimeMillis();
        this.scene = new Box(0, 0, this.designWidth, this.designHeight);
        this.scene.resizable = true;
        this.scene.moveCenterTo(this.designWidth / 2, this.designHeight / 2);
        EngineSettings engineOptions = new EngineSettings(true, ScreenOrientation.PORTRAIT_SENSOR, new ScaleRatioPolicy(designWidth, designHeight), scene);
        engineOptions.renderSettings.enabled = true;
        return engineOptions;
    }

    public void onCreateResources(ResourcesCallback d) throws Exception {
        // Runs first so that layerCount, layerFiles and wallpaperFolder are set before the arrays
        // are sized and files are opened.
        loadSettings();
        textures = new BitmapAtlas[layerCount];
        sprites = new ImageSprite[layerCount];
        textureRegions = new ImageRegion[layerCount];

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {

            for (int i = 0; i < layerCount; i++) {
                textures[i] = new BitmapAtlas(gameEngine.textureManager, 1024, 1024, TextureSettings.STANDARD);
            }

            for (int i = 0; i < layerCount; i++) {
                // An empty name marks a layer beyond the folder's entries, and its region stays
                // null.
                if (layerFiles[i].equalsIgnoreCase("")) continue;
                // Files resolve as the GfxWallpaperDataPath preference, then the wallpaper folder,
                // then the layer file name.
                FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + this.wallpaperFolder, layerFiles[i]));
                textureRegions[i] = ImageRegionFactory.createFromSource(textures[i], textureSource, 0, 0, false);
                textures[i].load();

            }

            // Mode "1" ignores the stored roll choices and uses the resources of the default
            // branches in readRollSettings.
            rollSide = Integer.parseInt(getString(2132017639));
            rollUp = Integer.parseInt(getString(2132017642));
        } else {
            readRollSettings();
            for (int i = 0; i < layerCount; i++) {
                this.textures[i] = new BitmapAtlas(gameEngine.textureManager, 1024, 1024, TextureSettings.STANDARD);
            }
            // Folder entry count minus one; layers with a lower index come from MyBitmap_<j>.png
            // under the "Path" preference rather than from the folder, so a folder with four
            // entries gives 3 and layers 0 to 2 use the user bitmaps.
            int i = new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + wallpaperFolder).list().length - 1;
            for (int j = 0; j < layerCount; j++) {
                if (j < i) {
                    FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("Path", "") + "/MyBitmap_" + j + ".png"));
                    textureRegions[j] = ImageRegionFactory.createFromSource(textures[j], textureSource, 0, 0, false);
                    textures[j].load();
                } else if (!layerFiles[j].equalsIgnoreCase("")) {
                    FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + wallpaperFolder, layerFiles[j]));
                    textureRegions[j] = ImageRegionFactory.createFromSource(textures[j], textureSource, 0, 0, false);
                    textures[j].load();
                }
            }
        }
        d.onResourcesCreated();
    }


    public void onCreateScene(SceneCallback d) throws Exception {

        // The scene is kept in engine so that onPopulateScene can attach the background to it.
        this.engine = new GameScene();
        d.onSceneCreated(this.engine);
    }

    public void onPopulateScene(GameScene pScene, PopulateCallback d) throws Exception {

        // The group starts with zero offsets; onSensorChanged later writes tileOffsetX and
        // tileOffsetY into it.
        parallaxScene = new AnimatedTileGroup(0, 0, 0);


        // Mode "1" holds the layers still with direction 0; otherwise the stored layerSpeed is
        // used, with a default of 1.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            parallaxScene.setDirection(0);
        } else {
            parallaxScene.setDirection(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
        }

        // Every layer is centred using the size of layer 0: a 1024x1024 region gives (480-1024)/2
        // = -272 and (800-1024)/2 = -112.
        offsetX = ((designWidth - this.textureRegions[0].getWidth()) / 2.0F);
        offsetY = ((designHeight - this.textureRegions[0].getHeight()) / 2.0F);
        Log.e("sX", String.valueOf(offsetX));
        Log.e("sY", String.valueOf(offsetY));
        // Only named layers become tiles, and tileCount rises by one for each tile added.
        for (int i = 0; i < layerCount; i++) {
            if (!layerFiles[i].equalsIgnoreCase("")) {
                sprites[i] = new ImageSprite(offsetX, offsetY, textureRegions[i], gameEngine.bufferManager);
                parallaxScene.tiles.add(new AnimatedTileGroup.Tile(0.1f, 0.1f, sprites[i]));
                parallaxScene.tileCount++;
            }
        }
        engine.background = parallaxScene;
        engine.backgroundEnabled = true;
        engine.centerX = 100;
        engine.centerY = 100;
        engine.childrenVisible = true;
        engine.childrenUpdated = true;

        d.onScenePopulated();
    }


    @Override
    public void onDestroy() {
        Log.e("ON DESTROY", "DESTROY");
        // An atlas that is already loaded is queued for unloading, while one still waiting to load
        // is removed from the pending and managed sets; holding the registry lock keeps each check
        // and change together.
        for (int i = 0; i < layerCount; i++) {
            if (textures[i] != null) {
                // Unload the texture through its manager
                BitmapAtlas layerTexture = textures[i];
                TextureRegistry registry = layerTexture.textureManager;
                synchronized (registry) {
                    if (registry.managed.contains(layerTexture)) {
                        if (registry.loaded.contains(layerTexture)) {
                            registry.pendingUnload.add(layerTexture);
                        } else if (registry.pendingLoad.remove(layerTexture)) {
                            registry.managed.remove(layerTexture);
                        }
                    }
                }
            }
        }
        // A failure while destroying resources is only printed, so stopSelf and super.onDestroy
        // still run.
        try {
            this.onDestroyResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Locks the same monitor as the synchronized onResumeGame and onPauseGame, so a reading is
        // never applied while the layers are being rebuilt.
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Exponential smoothing gives the new reading a weight of 0.2: starting from 0, a
                // steady 5 m/s² gives 1.0, then 1.8, then 2.44, moving toward 5.
                filteredX = (float) ((filteredX * 0.8) + (event.values[0] * 0.2));
                filteredY = (float) ((filteredY * 0.8) + (event.values[1] * 0.2));
                // Each offset is sign × filtered value × roll factor, so signX -1, filteredX 2 and
                // rollSide 10 give -20.
                parallaxScene.tileOffsetX = signX * filteredX * rollSide;
                parallaxScene.tileOffsetY = signY * filteredY * rollUp;
            }
        }
    }

    @Override
    public synchronized void onResumeGame() {
        super.onResumeGame();
        onCreateEngineOptions();
        // Accelerometer readings start at game rate on every resume and stop in onPauseGame.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        // Layers are reloaded on every resume, so changes to the mode or settings made while
        // hidden take effect.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            loadStaticLayers();
        } else {
            loadRollingLayers();
        }
    }

    // Hidden or destroyed, the wallpaper stops the readings that onResumeGame starts.
    @Override
    public synchronized void onPauseGame() {
        super.onPauseGame();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }


    public final void loadStaticLayers() {
        loadSettings();

        // Tiles are cleared and the count is reset before re-adding, so repeated resumes do not
        // stack duplicate layers.
        parallaxScene.tiles.clear();
        parallaxScene.tileCount = 0;

        // Drop the old sources so the atlases are rebuilt
        for (int i = 0; i < layerCount; i++) {
            if (textures[i] != null) {
                textures[i].sources.clear();
                textures[i].needsUpdate = true;
            }
        }

        for (int i = 0; i < layerCount; i++) {
            if (!layerFiles[i].equalsIgnoreCase("")) {
                FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + this.wallpaperFolder, layerFiles[i]));
                textureRegions[i] = ImageRegionFactory.createFromSource(textures[i], textureSource, 0, 0, false);
                textures[i].load();
            }
        }

        // Offsets are recomputed from the new layer 0, which may differ in size from the previous
        // one.
        offsetX = ((designWidth - this.textureRegions[0].getWidth()) / 2.0F);
        offsetY = ((designHeight - this.textureRegions[0].getHeight()) / 2.0F);

        for (int i = 0; i < layerCount; i++) {
            if (!layerFiles[i].equalsIgnoreCase("")) {
                sprites[i] = new ImageSprite(offsetX, offsetY, textureRegions[i], gameEngine.bufferManager);
                parallaxScene.tiles.add(new AnimatedTileGroup.Tile(0.1f, 0.1f, sprites[i]));
                parallaxScene.tileCount++;
            }
        }

        // Uses the same still direction and fixed roll factors as mode "1" in onCreateResources
        // and onPopulateScene.
        parallaxScene.setDirection(0);

        rollSide = Integer.parseInt(getString(2132017639));
        rollUp = Integer.parseInt(getString(2132017642));
    }


    public final void loadRollingLayers() {
        loadSettings();
        readRollSettings();

        parallaxScene.tiles.clear();
        parallaxScene.tileCount = 0;

        // Drop the old sources so the atlases are rebuilt
        for (int i = 0; i < layerCount; i++) {
            if (textures[i] != null) {
                textures[i].sources.clear();
                textures[i].needsUpdate = true;
            }
        }

        int i = new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + wallpaperFolder).list().length - 1;


        for (int j = 0; j < layerCount; j++) {
            if (!layerFiles[j].equalsIgnoreCase("")) {
                // Layers below the folder-entry count come from the user's MyBitmap files, and the
                // remaining named layers come from the wallpaper folder.
                if (j < i) {
                    FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("Path", "") + "/MyBitmap_" + j + ".png"));
                    textureRegions[j] = ImageRegionFactory.createFromSource(textures[j], textureSource, 0, 0, false);
                    textures[j].load();
                } else {
                    FileImageSource textureSource = FileImageSource.create(new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + wallpaperFolder, layerFiles[j]));
                    textureRegions[j] = ImageRegionFactory.createFromSource(textures[j], textureSource, 0, 0, false);
                    textures[j].load();
                }
            }
        }

        offsetX = ((designWidth - this.textureRegions[0].getWidth()) / 2.0F);
        offsetY = ((designHeight - this.textureRegions[0].getHeight()) / 2.0F);

        for (int j = 0; j < layerCount; j++) {
            if (!layerFiles[j].equalsIgnoreCase("")) {
                sprites[j] = new ImageSprite(offsetX, offsetY, textureRegions[j], gameEngine.bufferManager);
                parallaxScene.tiles.add(new AnimatedTileGroup.Tile(0.1f, 0.1f, sprites[j]));
                parallaxScene.tileCount++;
            }
        }

        // Applies the stored layerSpeed as the group's direction, with a default of 0 here.
        parallaxScene.setDirection(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 0));

    }

    /**
     * Maps stored choices to roll factors: 0 and 1 each select their own integer string resource,
     * and any other value selects a third; a missing rollSide or rollUp counts as 1.
     */
    public final void readRollSettings() {
        rollSide = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollSide", 1);
        switch (rollSide) {
            case 0:
                rollSide = Integer.parseInt(getString(2132017641));
                break;
            case 1:
                rollSide = Integer.parseInt(getString(2132017640));
                break;
            default:
                rollSide = Integer.parseInt(getString(2132017639));
                break;
        }

        rollUp = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollUp", 1);
        switch (rollUp) {
            case 0:
                rollUp = Integer.parseInt(getString(2132017644));
                break;
            case 1:
                rollUp = Integer.parseInt(getString(2132017643));
                break;
            default:
                rollUp = Integer.parseInt(getString(2132017642));
                break;
        }
    }

    public void loadSettings() {

        // The string resource holds the number of layers
        layerCount = Integer.parseInt(getString(2132017462));

        // Both modes read the folder name from "wallPfolder" and differ only in how the signs are
        // set.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            PrefsHelper.getPrefs(getApplicationContext()).getInt("wallP", 1);
            this.wallpaperFolder = PrefsHelper.getPrefs(getApplicationContext()).getString("wallPfolder", "");
            signX = 1;
            signY = 1;
        } else {
            PrefsHelper.getPrefs(getApplicationContext()).getInt("wallC", 1);
            this.wallpaperFolder = PrefsHelper.getPrefs(getApplicationContext()).getString("wallPfolder", "");


            signX = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1 ? 1 : -1;
            signY = getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1 ? 1 : -1;
        }

        layerFiles = new String[layerCount];

        // Folder entry count minus one; with layerCount 5 and four entries the count is 3, which
        // gives bg.png, layer_1.png, layer_2.png, "" and "".
        int prefUtilsLayerCount = new File(PrefsHelper.getPrefs(getApplicationContext()).getString("GfxWallpaperDataPath", null) + "/" + this.wallpaperFolder).list().length - 1;
        for (int i = 0; i < layerCount; i++) {
            if (i == 0)
                layerFiles[i] = "bg.png";
            else if (i < prefUtilsLayerCount)
                layerFiles[i] = "layer_" + i + ".png";
            else layerFiles[i] = "";
        }
    }

}
