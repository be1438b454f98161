// Stand-in for AndEngine's Entity (not on Maven Central): a positioned node that draws itself translated to its place.
package entity;

import app.ui.shape.Box;

import render.RenderState;

public class Entity {
    public float x;
    public float y;
    public boolean visible = true;

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(RenderState renderState, Box camera) {
        renderState.modelViewStack.push();
        renderState.translate(x, y, 0f);
        onDraw(renderState, camera);
        renderState.popModelView();
    }

    public void onDraw(RenderState renderState, Box camera) {
    }
}
