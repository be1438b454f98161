// Stand-in for AndEngine's GLState (not on Maven Central): the model-view stack, kept on the Canvas a frame is drawn on.
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RenderState {
    public Canvas canvas;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final ModelViewStack modelViewStack = new ModelViewStack();

    public class ModelViewStack {
        public void push() {
            canvas.save();
        }
    }

    public void translate(float x, float y, float z) {
        canvas.translate(x, y);
    }

    public void popModelView() {
        canvas.restore();
    }
}
