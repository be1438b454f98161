// Stand-in for AndEngine's Scene (not on Maven Central): the root that draws its background.
package scenegraph;

import app.ui.shape.Box;

import background.Background;
import entity.Entity;
import render.RenderState;

public class GameScene extends Entity {
    public Background background;
    public boolean backgroundEnabled = true;
    public float centerX;
    public float centerY;
    public boolean childrenVisible = true;
    public boolean childrenUpdated = true;

    public GameScene() {
        super(0f, 0f);
    }

    @Override
    public void onDraw(RenderState renderState, Box camera) {
        if (backgroundEnabled && background != null) {
            background.onDraw(renderState, camera);
        }
    }
}
