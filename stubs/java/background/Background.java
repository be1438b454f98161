// Stand-in for AndEngine's Background (not on Maven Central): fills the frame with one colour.
package background;

import android.graphics.Color;

import app.ui.shape.Box;

import render.RenderState;

public class Background {
    public float red;
    public float green;
    public float blue;

    public Background(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void onDraw(RenderState renderState, Box camera) {
        renderState.canvas.drawColor(Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255)));
    }
}
