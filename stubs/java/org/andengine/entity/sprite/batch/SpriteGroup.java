// Stand-in for AndEngine's SpriteGroup: nothing is batched or drawn, so a plain parent.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {
    public SpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
    }

    /**
     * Ignored here; AndEngine blends the batch with it.
     */
    public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
    }
}
