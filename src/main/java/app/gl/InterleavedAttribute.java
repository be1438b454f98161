/*
 * Vertex attribute that binds its pointer through GLES20Fix. It uses the stride passed at bind
 * time together with the location, size, type, normalization and offset fields inherited from its
 * parent.
 */
package app.gl;

import org.andengine.opengl.GLES20Fix;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttribute;

public class InterleavedAttribute extends VertexBufferObjectAttribute {


    public InterleavedAttribute(int aIndex, String aName, int aSize, int pDataType,
                                boolean pNormalized, int aStride) {
        super(aIndex, aName, aSize, pDataType, pNormalized, aStride);
    }

    @Override
    public void glVertexAttribPointer(int pStride) {
        GLES20Fix.glVertexAttribPointer(this.mLocation, this.mSize, this.mType, this.mNormalized, pStride, this.mOffset);
    }
}
