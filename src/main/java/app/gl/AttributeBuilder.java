/*
 * Collects a fixed number of vertex attributes and gives each one an offset equal to the running
 * byte stride. build then wraps them together with the total stride. On Android API 8 or lower,
 * addAttribute creates InterleavedAttribute objects; otherwise it creates plain attributes.
 * addAttribute must be called exactly as many times as the constructor's count before build is
 * called.
 */
package app.gl;

import android.opengl.GLES20;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttribute;

import org.andengine.util.exception.AndEngineRuntimeException;
import org.andengine.util.system.SystemUtils;

import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class AttributeBuilder {
    /**
     * True on Android API level 8 or lower, which selects InterleavedAttribute in addAttribute.
     */
    public static final boolean USE_VAO = SystemUtils.isAndroidVersionOrLower(8);
    public final VertexBufferObjectAttribute[] attributes;
    public int stride;
    public int count;

    public AttributeBuilder(int attributesCount) {
        this.attributes = new VertexBufferObjectAttribute[attributesCount];
    }

    /**
     * Adding more attributes than the array holds throws ArrayIndexOutOfBoundsException.
     */
    public AttributeBuilder addAttribute(int aIndex, String aName, int aSize, int pDataType, boolean pNormalized) {
        if (USE_VAO) {
            // The stride so far becomes this attribute's offset, so attributes are laid out in
            // call order.
            attributes[this.count] = new InterleavedAttribute(aIndex, aName, aSize, pDataType, pNormalized, this.stride);
        } else {
            attributes[this.count] = new VertexBufferObjectAttribute(aIndex, aName, aSize, pDataType, pNormalized, this.stride);
        }
        // For example, a 2-float attribute followed by a 4-byte one gets offsets 0 and 8, with a
        // final stride of 12.
        switch (pDataType) {
            case GLES20.GL_FLOAT:
                this.stride += aSize * Float.BYTES;
                break;
            case GLES20.GL_UNSIGNED_BYTE:
                this.stride += aSize;
                break;
            default:
                // The slot has already been written but count is not incremented, so the next
                // successful add overwrites that slot.
                throw new IllegalArgumentException("Unexpected pType: '" + pDataType + "'.");
        }
        this.count++;
        return this;
    }

    public VertexBufferObjectAttributes build() {
        // Extra adds fail earlier with an index error, so this check only catches too few
        // attributes.
        if (this.count != this.attributes.length) {
            throw new AndEngineRuntimeException(new StringBuilder("Not enough ")
                    .append(VertexBufferObjectAttribute.class.getSimpleName()).append("s added to this ")
                    .append(AttributeBuilder.class.getSimpleName()).append(".").toString());
        } else {
            return new VertexBufferObjectAttributes(this.stride, this.attributes);
        }
    }


}
