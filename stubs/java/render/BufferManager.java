// Stand-in for AndEngine's VertexBufferObjectManager (not on Maven Central): drawing goes through a Canvas here, so it holds no buffers.
package render;

public class BufferManager {
}
