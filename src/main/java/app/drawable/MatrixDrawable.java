/*
 * Abstract drawable base that carries a working matrix and an optional override matrix for its
 * subclasses.
 */
package app.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class MatrixDrawable extends Drawable {
    public Matrix matrix = new Matrix();
    public Matrix matrixOverride;

}
