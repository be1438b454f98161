// Stand-in for AndEngine's VertexBufferObjectAttributes (not on Maven Central): the attributes of one vertex and its stride.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
    private final int mStride;
    private final VertexBufferObjectAttribute[] mVertexBufferObjectAttributes;

    public VertexBufferObjectAttributes(int stride, VertexBufferObjectAttribute... vertexBufferObjectAttributes) {
        this.mStride = stride;
        this.mVertexBufferObjectAttributes = vertexBufferObjectAttributes;
    }
}
