// Stand-in for AndEngine's VertexBufferObjectManager: no vertex buffers without GL.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
