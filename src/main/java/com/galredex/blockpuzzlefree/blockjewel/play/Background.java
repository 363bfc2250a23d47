/*
 * Builds the static backdrop of the play screen when constructed, loading four textures from the
 * Play/ folder through the game. The full-screen background, the frame and the board image go on
 * the game's background layer. The frame and board are centered horizontally and raised 80 units
 * above vertical center. A full-width bar is placed just below the frame on the top layer. As a
 * side effect, the constructor publishes two static Y positions, the board top for Config and the
 * bar top for ManagerItemNext, so code that reads them depends on this running first.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.andengine.ConfigScreen;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.object.ObjectJewelsDeluxe;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Background extends ObjectJewelsDeluxe {

	VertexBufferObjectManager mVertexBufferObjectManager;
	public Sprite barItem_SP;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public Background(PlayGame mMainGame) {
		super(mMainGame);

		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();

		// SP BackGround
		ITextureRegion mBgTTR = mMainGame.loadTextureRegion("Play/",
				"bg_play2.png", 720, 1280, mListBitmapTextureAtlas);
		Sprite mSpriteBg = new Sprite(0f, 0f, mBgTTR, mVertexBufferObjectManager);
		mMainGame.mRectangleBG.attachChild(mSpriteBg);

		// Applying this same upward shift to both the frame and the board keeps their centers
		// aligned, so the 680 board sits 13 units inside each edge of the 706 frame.
		float DISTANCE_BOARD = 80;
		// SP BG VIEN
		ITextureRegion mBgVienTTR = mMainGame.loadTextureRegion("Play/",
				"bgVien.png", 706, 706, mListBitmapTextureAtlas);
		// Centers the frame horizontally. For example, on a screen 720 wide, pX = 360 - 353 = 7.
		float pX = ConfigScreen.SCREENWIDTH / 2 - mBgVienTTR.getWidth() / 2f;
		float pY = ConfigScreen.SCREENHEIGHT / 2 - mBgVienTTR.getHeight() / 2f - DISTANCE_BOARD;
		Sprite mSpriteBgVien = new Sprite(pX, pY, mBgVienTTR, mVertexBufferObjectManager);
		mMainGame.mRectangleBG.attachChild(mSpriteBgVien);
		

		// SP BG PLAY
		ITextureRegion mBgPlayTTR = mMainGame.loadTextureRegion("Play/",
				"bgBrick.png", 680, 680, mListBitmapTextureAtlas);
		pX = ConfigScreen.SCREENWIDTH / 2 - mBgPlayTTR.getWidth() / 2f;
		pY = ConfigScreen.SCREENHEIGHT / 2 - mBgPlayTTR.getHeight() / 2f - DISTANCE_BOARD;
		Sprite mSpriteBgPlay = new Sprite(pX, pY, mBgPlayTTR, mVertexBufferObjectManager);
		mMainGame.mRectangleBG.attachChild(mSpriteBgPlay);
		
		ITextureRegion barItem = mMainGame.loadTextureRegion("Play/",
				"barItem.png", 720, 214, mListBitmapTextureAtlas);
		pX = 0;
		// Places the bar 16 units below the frame's bottom edge, so the bar follows any change to
		// the frame's size or offset.
		pY = mSpriteBgVien.getY() + mSpriteBgVien.getHeight() + 16;
		barItem_SP = new Sprite(pX, pY, barItem, mVertexBufferObjectManager);
		mMainGame.mRectangleTop.attachChild(barItem_SP);
		
		// These statics are set here and read elsewhere, so the board and bar layout used there
		// comes from this placement.
		Config.YStart = mSpriteBgPlay.getY();
		ManagerItemNext.pYStart = barItem_SP.getY();
	}
}
