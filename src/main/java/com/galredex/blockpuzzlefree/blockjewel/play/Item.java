package com.galredex.blockpuzzlefree.blockjewel.play;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The sprite of one cell of a piece, later of the board. The callers keep its cell (row, column)
 * as a Point in its user data.
 */
public class Item extends Sprite {
	// index of the item texture, the same for every cell of a piece
	int mItemColor;

	public Item(PlayGame mPlayGame, int itemColor, int row, int colum,
			float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// pWidth and pHeight set the sprite's size apart from the texture's, so one texture fits
		// any cell size.
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		this.mItemColor = itemColor;
	}

	public int getItemColor() {
		return mItemColor;
	}
}
