// Stand-in for AndEngine's TextureManager: nothing to upload without GL.
package org.andengine.opengl.texture;

public class TextureManager {
}
