/*
 * Drives a level-up banner that slides in from below the screen, holds, and slides off the top,
 * with a rotating wheel behind it and a short burst of star effects. Calls must go loadResource,
 * then attach, then showLevelUp, because attach reads the loaded regions and the animations act on
 * the rectangle and wheel that attach creates. showLevelUp registers the slide-in and a
 * three-second delay on the same rectangle at once, so the slide-out starts three seconds after
 * the slide-in begins. The caller's IClose runs only when the slide-out ends.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import java.util.ArrayList;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class PopupLevelUp {
	PlayGame mPlayGame;
	TimerHandler mTimerHandler;
	Rectangle mRectangleLevelUp;
	Sprite wheel_SP;

	ITextureRegion mBgLevelUpTTR;
	ITextureRegion wheel;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	VertexBufferObjectManager mVertexBufferObjectManager;
	ManagerFonts mManagerFonts;
	public PopupLevelUp(PlayGame mPlayGame, ManagerFonts mManagerFonts) {
		this.mPlayGame = mPlayGame;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();

		mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
		this.mManagerFonts = mManagerFonts;
	}

	public void loadResource() {
		mBgLevelUpTTR = mPlayGame.loadTextureRegion("LevelUp/", "bgLevelUp.png", 720, 300, mListBitmapTextureAtlas);
		wheel = mPlayGame.loadTextureRegion("Loading/", "wheel.png", 873, 896, mListBitmapTextureAtlas);
	}

	public void attach() {
		// Starts at y = -1000, off screen until animationShow moves it; its transparent colour
		// leaves only its children visible.
		mRectangleLevelUp = new Rectangle(0, -1000, mBgLevelUpTTR.getWidth(), mBgLevelUpTTR.getHeight(), mVertexBufferObjectManager);
		mPlayGame.mRectangleTop.attachChild(mRectangleLevelUp);
		mRectangleLevelUp.setColor(Color.TRANSPARENT);

		// Centres the wheel horizontally on the screen and vertically on the banner; with the 873
		// by 896 wheel and the 300-high banner, pY is 150 - 448 = -298, so the wheel spills past
		// the banner.
		float pX = ConfigScreen.SCREENWIDTH / 2 - wheel.getWidth() / 2f;
		float pY = mRectangleLevelUp.getHeight() / 2f - wheel.getHeight() / 2f;
		wheel_SP = new Sprite(pX, pY, wheel, mVertexBufferObjectManager);
		mRectangleLevelUp.attachChild(wheel_SP);
		// Hidden with zero scale and alpha until animationWheel grows it in.
		wheel_SP.setScale(0);
		wheel_SP.setAlpha(0);
		wheel_SP.setColor(0.99607843f, 0.94509804f, 0.60784316f);
		// Attached after the wheel, so the banner image draws over it.
		Sprite mBg = new Sprite(0, 0, mBgLevelUpTTR, mVertexBufferObjectManager);
		mRectangleLevelUp.attachChild(mBg);
		
	}

	public void showLevelUp(IClose mClose) {
		animation(mClose);
	}

	public void addStarEffect() {
		// Drops any burst that is still running, so repeated calls never stack two timers.
		if (mTimerHandler != null) {
			mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
		}
		mTimerHandler = new TimerHandler(0.1f, true, new ITimerCallback() {
			int countStar = 0;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Each tick places one star at a random x across the width and a random y within
				// 20% to 80% of the height; for a screen 1280 high, that is between 256 and 1024.
				int pFromX = UtilLib.getInstance().getRandomIndex(0, ConfigScreen.SCREENWIDTH);
				int pFromY = UtilLib.getInstance().getRandomIndex(ConfigScreen.SCREENHEIGHT / 10 * 2,
						ConfigScreen.SCREENHEIGHT / 10 * 8);

				mPlayGame.mManagerEffects.addStar(pFromX, pFromY, new IClose() {

					@Override
					public void onClose() {
					}
				});
				countStar++;
				// Stops once the count passes 20, that is after the 21st star, about 2.1 s of 0.1
				// s ticks; it then clears the handler field so a later call starts fresh.
				if (countStar > 20) {
					mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
					mTimerHandler = null;
					countStar = 0;
				}
			}
		});
		mPlayGame.mainScene.registerUpdateHandler(mTimerHandler);
	}

	/**
	 * Fades and scales over 0.1 s while a looped 4-second full turn runs in parallel; the loop has
	 * no end, so each call leaves its modifier on the wheel.
	 */
	void animationWheel(float pScaleFrom, float pScaleTo, float pAlphaFrom, float pAlphaTo) {
		float pDuration = 0.1f;
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, pAlphaFrom, pAlphaTo);
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, pScaleFrom, pScaleTo);
		RotationModifier mRotationModifier = new RotationModifier(4, 0, 360);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mAlphaModifier, mScaleModifier, mLoopEntityModifier);
		wheel_SP.registerEntityModifier(mParallelEntityModifier);
	}

	/** Show Popup then hide animation */
	void animation(final IClose mClose) {
		animationShow();
		// Registered on the rectangle alongside the slide-in, so its three seconds count from the
		// start of the show, not from its end.
		DelayModifier mDelayModifier = new DelayModifier(3f) {
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				animationHide(mClose);
			}
		};
		mRectangleLevelUp.registerEntityModifier(mDelayModifier);
	}

	public void animationShow() {
		// Puts the banner one banner height below the bottom edge (for a screen 1280 high, 1280 +
		// 300 = 1580) and then eases it up to the centre; the stars and the wheel begin only after
		// it lands.
		mRectangleLevelUp.setY(ConfigScreen.SCREENHEIGHT + mRectangleLevelUp.getHeight());
		float pFromY = mRectangleLevelUp.getY();
		float pToY = ConfigScreen.SCREENHEIGHT / 2 - mRectangleLevelUp.getHeight() / 2f;
		MoveYModifier mYModifier = new MoveYModifier(0.4f, pFromY, pToY, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				addStarEffect();
				animationWheel(0, 0.9f, 0, 1);
			}
		};
		mRectangleLevelUp.registerEntityModifier(mYModifier);
		// The popup sound plays as the slide starts, not when it lands.
		mPlayGame.mManagerSound.popup_Play();
	}

	/** Hide popup */
	public void animationHide(final IClose mClose) {
		// Shrinks and fades the wheel while the banner eases up to one height above the top;
		// onClose is called from the move's finish, so the caller hears of the close only once the
		// banner is off screen.
		animationWheel(0.9f, 0, 1, 0);

		float pFromY = mRectangleLevelUp.getY();
		float pToY = -mRectangleLevelUp.getHeight();
		MoveYModifier mYModifier = new MoveYModifier(0.4f, pFromY, pToY, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				mClose.onClose();
			}
		};
		mRectangleLevelUp.registerEntityModifier(mYModifier);
		
	}

}
