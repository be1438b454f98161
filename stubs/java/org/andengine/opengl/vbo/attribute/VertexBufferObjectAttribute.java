// Stand-in for AndEngine's VertexBufferObjectAttribute (not on Maven Central): one interleaved vertex attribute.
package org.andengine.opengl.vbo.attribute;

import android.opengl.GLES20;

public class VertexBufferObjectAttribute {
    protected final int mLocation;
    protected final String mName;
    protected final int mSize;
    protected final int mType;
    protected final boolean mNormalized;
    protected final int mOffset;

    public VertexBufferObjectAttribute(int location, String name, int size, int type, boolean normalized, int offset) {
        this.mLocation = location;
        this.mName = name;
        this.mSize = size;
        this.mType = type;
        this.mNormalized = normalized;
        this.mOffset = offset;
    }

    public void glVertexAttribPointer(int stride) {
        GLES20.glVertexAttribPointer(this.mLocation, this.mSize, this.mType, this.mNormalized, stride, this.mOffset);
    }
}
