/*
 * Loads the game's five fonts from the Fonts/ asset folder, each on its own 256x256 bilinear
 * texture, and hands them out through getters and setters. loadFont must run before any getter, or
 * the getters return null.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import android.graphics.Color;

import com.galredex.blockpuzzlefree.blockjewel.BaseMainGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFonts {
	
	/**
	 * Point sizes passed to FontFactory for each font.
	 */
	private static final int FONT_SIZE = 30;
	private static final int FONT_SIZE_NOTI = 30;
	private static final int FONT_SIZE_MESSAGE = 60;
	private static final int FONT_SIZE_TAGET = 70;
	private static final int FONT_SIZE_CONTINUE = 45;
	
	private Font mTagetFont;
	private Font messageFont;
	private Font mFont;
	private Font mNotiFont;
	private Font mFontContinue;
	
	/**
	 * Source of the texture manager, font manager and assets that loadFont uses.
	 */
	BaseMainGame mMainGame;
	
	public ManagerFonts(BaseMainGame mMainGame) {
		this.mMainGame = mMainGame;
	}
	// Load fonts
	public void loadFont() {
		// Sets FontFactory's shared base path, so later asset font loads anywhere also resolve
		// under Fonts/.
		FontFactory.setAssetBasePath("Fonts/");
		// A separate atlas per font keeps each glyph set on its own texture.
		final ITexture mTagetFontTexture = new BitmapTextureAtlas(mMainGame.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture messageFontTexture = new BitmapTextureAtlas(mMainGame.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mFontTexture = new BitmapTextureAtlas(mMainGame.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mFontNotiTexture = new BitmapTextureAtlas(mMainGame.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mFontContinueTexture = new BitmapTextureAtlas(mMainGame.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		// Stroke width 0 with white fill and stroke draws a plain white font at size 30.
		mNotiFont = FontFactory.createStrokeFromAsset(mMainGame.getFontManager(), mFontNotiTexture, mMainGame.getAssets(), "VREVUE.otf",
				FONT_SIZE_NOTI, true, Color.WHITE, 0, Color.WHITE);
		mNotiFont.load();
		
		// Size-70 white text with a 3-pixel brown outline.
		mTagetFont = FontFactory.createStrokeFromAsset(mMainGame.getFontManager(), mTagetFontTexture, mMainGame.getAssets(), "oc56.ttf", 
				FONT_SIZE_TAGET, true, Color.WHITE, 3, Color.rgb(143, 51, 0));
		mTagetFont.load();

		// Size-60 red text with a 2-pixel white outline.
		messageFont = FontFactory.createStrokeFromAsset(mMainGame.getFontManager(), messageFontTexture, mMainGame.getAssets(), "VREVUE.otf", 
				FONT_SIZE_MESSAGE, true, Color.RED, 2, Color.WHITE);
		messageFont.load();

		// Same face as the target font at size 30, white with no visible outline.
		mFont = FontFactory.createStrokeFromAsset(mMainGame.getFontManager(), mFontTexture, mMainGame.getAssets(), "oc56.ttf", FONT_SIZE,
				true, Color.WHITE, 0, Color.WHITE);
		mFont.load();

		// The only plain, non-stroke font: white at size 45.
		mFontContinue = FontFactory.createFromAsset(mMainGame.getFontManager(), mFontContinueTexture, mMainGame.getAssets(), "oc56.ttf", FONT_SIZE_CONTINUE,
				true, Color.WHITE);
		mFontContinue.load();
	}
	// Font accessors
	public Font getmTagetFont() {
		// Returns the field as is, null if loadFont has not run.
		return mTagetFont;
	}
	/**
	 * Swaps in another font; later getter calls return the new one.
	 */
	public void setmTagetFont(Font mTagetFont) {
		this.mTagetFont = mTagetFont;
	}
	public Font getMessageFont() {
		return messageFont;
	}
	public void setMessageFont(Font messageFont) {
		this.messageFont = messageFont;
	}
	public Font getmFont() {
		return mFont;
	}
	public void setmFont(Font mFont) {
		this.mFont = mFont;
	}
	public Font getmNotiFont() {
		return mNotiFont;
	}
	public void setmNotiFont(Font mNotiFont) {
		this.mNotiFont = mNotiFont;
	}
	public Font getmFontContinue() {
		return mFontContinue;
	}
	public void setmFontContinue(Font mFontContinue) {
		this.mFontContinue = mFontContinue;
	}
}
