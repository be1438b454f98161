// Stand-in for AndEngine's BaseLiveWallpaperService (not on Maven Central): a WallpaperService whose engine runs the game lifecycle (options, resources, scene, populate, resume) and draws frames on the wallpaper surface's Canvas while visible.
package livewallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import callback.PopulateCallback;
import callback.ResourcesCallback;
import callback.SceneCallback;
import options.EngineSettings;
import scenegraph.GameScene;

public abstract class GameWallpaperService extends WallpaperService {
    /**
     * Frames are posted to the main thread every 33 ms while visible, about 30 a second, whereas
     * the library renders on its own GL thread.
     */
    public static final long FRAME_MILLIS = 33L;

    public GameEngine gameEngine;
    public boolean gameCreated;

    public abstract EngineSettings onCreateEngineOptions();

    public abstract void onCreateResources(ResourcesCallback callback) throws Exception;

    public abstract void onCreateScene(SceneCallback callback) throws Exception;

    public abstract void onPopulateScene(GameScene scene, PopulateCallback callback) throws Exception;

    public void onResumeGame() {
    }

    public void onPauseGame() {
    }

    public void onDestroyResources() throws Exception {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gameEngine = new GameEngine(onCreateEngineOptions());
    }

    @Override
    public Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    /**
     * Runs resources, scene and populate in turn. A failure is logged and leaves the game
     * uncreated, so the next surface or visibility change tries again.
     */
    public synchronized void createGame() {
        if (gameCreated) {
            return;
        }
        try {
            onCreateResources(new ResourcesCallback() {
                @Override
                public void onResourcesCreated() {
                    try {
                        onCreateScene(new SceneCallback() {
                            @Override
                            public void onSceneCreated(final GameScene scene) {
                                gameEngine.scene = scene;
                                try {
                                    onPopulateScene(scene, new PopulateCallback() {
                                        @Override
                                        public void onScenePopulated() {
                                            gameCreated = true;
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e("GameWallpaperService", "onPopulateScene failed", e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("GameWallpaperService", "onCreateScene failed", e);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("GameWallpaperService", "onCreateResources failed", e);
        }
    }

    public class GameWallpaperEngine extends Engine {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public boolean visible;

        public final Runnable frame = new Runnable() {
            @Override
            public void run() {
                drawFrame();
                if (visible) {
                    handler.postDelayed(this, FRAME_MILLIS);
                }
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            createGame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            handler.removeCallbacks(frame);
            if (visible) {
                createGame();
                if (gameCreated) {
                    onResumeGame();
                }
                handler.post(frame);
            } else {
                onPauseGame();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(frame);
            super.onSurfaceDestroyed(holder);
        }

        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    gameEngine.drawFrame(canvas);
                }
            } catch (Exception e) {
                Log.e("GameWallpaperService", "frame failed", e);
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
