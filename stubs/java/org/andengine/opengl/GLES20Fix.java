// Stand-in for AndEngine's GLES20Fix (not on Maven Central): glVertexAttribPointer with a buffer offset.
package org.andengine.opengl;

import android.opengl.GLES20;

public class GLES20Fix {

    public static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
    }
}
