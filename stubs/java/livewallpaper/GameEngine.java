// Stand-in for AndEngine's Engine (not on Maven Central): owns the texture registry and draws the scene, seen through the camera box, on a Canvas.
package livewallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import app.ui.shape.Box;

import options.EngineSettings;
import render.BufferManager;
import render.RenderState;
import scenegraph.GameScene;
import texture.TextureRegistry;

/**
 * Draws each frame on an Android Canvas, cleared to black and scaled from the camera box into the
 * viewport, unlike AndEngine's Engine, which renders through OpenGL ES.
 */
public class GameEngine {
    public final EngineSettings settings;
    public final TextureRegistry textureManager = new TextureRegistry();
    public final BufferManager bufferManager = new BufferManager();
    public final RenderState renderState = new RenderState();
    public GameScene scene;

    public GameEngine(EngineSettings settings) {
        this.settings = settings;
        this.renderState.paint.setDither(settings.renderSettings.enabled);
    }

    public synchronized void drawFrame(Canvas canvas) {
        textureManager.updateTextures();
        canvas.drawColor(Color.BLACK);
        if (scene == null) {
            return;
        }
        Box camera = settings.camera;
        float cameraWidth = camera.right - camera.left;
        float cameraHeight = camera.bottom - camera.top;
        RectF viewport = settings.resolutionPolicy.viewport(canvas.getWidth(), canvas.getHeight());
        renderState.canvas = canvas;
        canvas.save();
        canvas.clipRect(viewport);
        canvas.translate(viewport.left, viewport.top);
        canvas.scale(viewport.width() / cameraWidth, viewport.height() / cameraHeight);
        canvas.translate(-camera.left, -camera.top);
        scene.draw(renderState, camera);
        canvas.restore();
    }
}
