/*
 * Pooled sprite effects for the play screen: sparks that fly between points, star bursts, debris
 * pieces flying off broken items, lucky stars that jump to a target, and twinkling background
 * stars. loadResource loads the textures and then builds every pool, so it must run before any
 * effect method, and the play game's mRectangleTop and mRectangleBG must already exist. Each pool
 * is an ArrayList of sprites drawn by one SpriteGroup and parked at (-1000,-1000) when idle. Its
 * index field hands sprites out round-robin, wrapping to 0 at the end. Each effect registers
 * AndEngine modifiers whose finish callbacks park the sprite again.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ManagerEffects {
	
	/*
	 * Sparkle. Star Lucky
	 */
	ITextureRegion mStarLuckyTTR;
	/**
	 * Size of the lucky-star pool and capacity of its SpriteGroup.
	 */
	int TOTAL_STAR_LUCKY = 40;
	ArrayList<Sprite> mListStarLucky = new ArrayList<Sprite>();
	int indexStarLucky = 0;
	
	/**
	 * Matches the five columns the star and effects strips are cut into, so random tiles fall in 0
	 * to 4.
	 */
	final int TOTAL_STAR_TTR = 5;
	ITiledTextureRegion mStarITTR;
	/**
	 * 200 burst stars, enough for ten 20-star bursts running at once before a running sprite is
	 * handed out again.
	 */
	int TOTAL_STAR = 200;
	ArrayList<AnimatedSprite> mListStar = new ArrayList<AnimatedSprite>();
	int indexStar = 0;
	
	/*
	 * Effect Show.
	 */
	ITiledTextureRegion mEffect;
	/**
	 * Pool size for the sparks that addEffects moves.
	 */
	int TOTAL_Effects = 20;
	ArrayList<AnimatedSprite> mListEfects = new ArrayList<AnimatedSprite>();
	int indexEfects = 0;
	
	
	/*
	 * Effect item break.
	 */
	ITextureRegion mBuiTTR;
	/**
	 * Two separate debris pools: listBui is drawn under mRectangleBG and listBuiTop under
	 * mRectangleTop, each with its own round-robin index.
	 */
	ArrayList<Sprite> listBui = new ArrayList<Sprite>();
	ArrayList<Sprite> listBuiTop = new ArrayList<Sprite>();
	int indexBui = 0;
	int indexBuiTop = 0;
	/**
	 * Per-pool debris count; animationBui and animationBuiTop use 10 per call, so 20 calls cycle a
	 * pool once.
	 */
	final int TOTAL_BUI = 200;
	
	
	/*
	 * Effects star booster
	 */
	ITiledTextureRegion mStarBoosterEffects;
	
	PlayGame mPlayGame;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	/**
	 * Cached once in the constructor and passed to every sprite and SpriteGroup built here.
	 */
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	public ManagerEffects(PlayGame mPlayGame) {
		this.mPlayGame = mPlayGame;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
		
	}
	public void loadResource() {
		// The regions must load before the ini methods below, which build sprites from them; the
		// ini methods also take atlases from the two lists by position.
		mBuiTTR = mPlayGame.loadTextureRegion("Effects/", "bui.png", 20, 22, mListBitmapTextureAtlas);
		mStarLuckyTTR = mPlayGame.loadTextureRegion("Effects/", "starLucky.png", 105, 106, mListBitmapTextureAtlas);
		mStarITTR = mPlayGame.loadTiledTextureRegion("Effects/", "star.png", 150, 31, 5, 1, mListBuildableBitmapTextureAtlas);
		mEffect = mPlayGame.loadTiledTextureRegion("Effects/", "effects.png", 350, 140, 5, 1, mListBuildableBitmapTextureAtlas);
		
		iniListBui();
		iniListStar();
		iniListEffects();
		iniListStarLucky();
	}
	/**
	 * Builds 40 lucky-star sprites off-screen in one batched group over the top layer, using the
	 * second entry of mListBitmapTextureAtlas.
	 */
	public void iniListStarLucky() {
		SpriteGroup groupStarLucky = new SpriteGroup(mListBitmapTextureAtlas.get(1), TOTAL_STAR_LUCKY, 
				mVertexBufferObjectManager);
		// Standard alpha blending, so the transparent parts of the texture stay see-through.
		groupStarLucky.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mPlayGame.mRectangleTop.attachChild(groupStarLucky);
		
		for (int i = 0; i < TOTAL_STAR_LUCKY; i++) {
			Sprite mSprite = new Sprite(-1000,-1000, mStarLuckyTTR, 
					mVertexBufferObjectManager);
			mListStarLucky.add(mSprite);
			groupStarLucky.attachChild(mSprite);
		}
	}
	/**
	 * Builds the 200 burst stars on the first buildable atlas; each starts on tile 0 and gets a
	 * random rotation.
	 */
	public void iniListStar() {
		
		SpriteGroup groupStar = new SpriteGroup(mListBuildableBitmapTextureAtlas.get(0), TOTAL_STAR, 
				mVertexBufferObjectManager);
		groupStar.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mPlayGame.mRectangleTop.attachChild(groupStar);
		for (int i = 0; i < TOTAL_STAR; i++) {
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(-1000,-1000, mStarITTR, 
					mVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(0);
			mListStar.add(mAnimatedSprite);
			groupStar.attachChild(mAnimatedSprite);
			mAnimatedSprite.setRotation(UtilLib.getInstance().getRandomIndex(0, 360));
		}
	}

	/**
	 * Builds the spark pool on the second buildable atlas, over the top layer.
	 */
	public void iniListEffects() {
		SpriteGroup groupEffects = new SpriteGroup(mListBuildableBitmapTextureAtlas.get(1), TOTAL_Effects, 
				mVertexBufferObjectManager);
		groupEffects.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mPlayGame.mRectangleTop.attachChild(groupEffects);
		for (int i = 0; i < TOTAL_Effects; i++) {
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(-1000,-1000, mEffect, 
					mVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(0);
			mListEfects.add(mAnimatedSprite);
			groupEffects.attachChild(mAnimatedSprite);
		}
	}
	
	/**
	 * Sends one spark from (pFromX,pFromY) to (pToX,pToY) in 0.4 s with a random tile, turning it
	 * to face its direction of travel and pulsing its scale on the way.
	 */
	public void addEffects(float pFromX, float pFromY, float pToX, float pToY){
		float pDuration = 0.4f;
		/*
		 * Start animation.
		 */
		if(indexEfects >=mListEfects.size()) indexEfects = 0;
		final AnimatedSprite mSprite = mListEfects.get(indexEfects);
		indexEfects++;
		// A random frame from the five-tile strip gives each spark a varied look.
		int randomIndex = UtilLib.getInstance().getRandomIndex(0, TOTAL_STAR_TTR - 1);
		mSprite.setCurrentTileIndex(randomIndex);
		MoveModifier mModifier = new MoveModifier(pDuration, pFromX, pToX, pFromY, pToY){
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Parking the sprite off-screen when the move ends is what hides it; nothing else
				// resets it.
				mSprite.setPosition(-1000, -1000);
			}
			// Reads the position before and after the base update, so the delta is the movement of
			// this frame.
			@Override
			protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
				float mStartX = pItem.getX();
				float mStartY = pItem.getY();
				super.onManagedUpdate(pSecondsElapsed, pItem);
				float deltaX = pItem.getX() - mStartX;
				float deltaY = pItem.getY() - mStartY;
				float radian = (float) Math.atan2(deltaY, deltaX);
				// Radians to degrees using 3.14, plus 90; moving straight along +x gives delta
				// (d,0), radian 0 and angle 90.
				float angle = (float) ((180 * radian)/3.14 + 90);
				pItem.setRotation(angle);
			}
		};
		// Scale goes 1 to 0.5 and back in 0.12 s, looped for the whole flight, giving a flicker.
		ScaleModifier mScaleModifier = new ScaleModifier( 0.06f, 1f, 0.5f);
		ScaleModifier mScaleModifier2 = new ScaleModifier( 0.06f, 0.5f, 1f);
		
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier, mScaleModifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);
		
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mModifier, mLoopEntityModifier);
		mSprite.registerEntityModifier(mParallelEntityModifier);
	}
	
	/**
	 * Bursts 20 stars from one point, each on its own random jump arc while fading out; mIClose,
	 * if given, is called once per star, so up to 20 times per burst.
	 */
	public void addStar(float pFromX, float pFromY, final IClose mIClose){
		for (int i = 0; i < 20; i++) {
			// 500 to 1000 over 900 gives a duration of about 0.56 to 1.11 s per star.
			float pDuration = UtilLib.getInstance().getRandomIndex(500, 1000)/900f;
			// The end point is the start plus a random offset of up to 350 on each axis.
			float pToX = UtilLib.getInstance().getRandomIndex(-350, 350);
			float pToY = UtilLib.getInstance().getRandomIndex(-350, 350);
			int pJumpHeight = UtilLib.getInstance().getRandomIndex(50, 300);
			if(indexStar >=mListStar.size()) indexStar = 0;
			final AnimatedSprite mSprite = mListStar.get(indexStar);
			indexStar++;
			int randomIndex = UtilLib.getInstance().getRandomIndex(0, TOTAL_STAR_TTR - 1);
			mSprite.setCurrentTileIndex(randomIndex );
			// The arc goes from the start to start plus offset, peaking pJumpHeight (50 to 300)
			// above the straight path.
			JumpModifier mJumpModifier = new JumpModifier(pDuration, 
					pFromX, pFromX + pToX, pFromY, pFromY+pToY, pJumpHeight){
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					mSprite.setPosition(-1000, -1000);
					// Alpha and scale go back to 1 so the next caller gets a fully visible star.
					mSprite.setAlpha(1f);
					mSprite.setScale(1f);
					if(mIClose != null)
						mIClose.onClose();
				}
			};
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
			
			ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mJumpModifier, 
					mAlphaModifier);
			mSprite.registerEntityModifier(mParallelEntityModifier);
		}
		
	}
	

	/**
	 * Creates both debris pools from the same bui region and the first bitmap atlas; the lower
	 * group goes under mRectangleBG, the upper under mRectangleTop.
	 */
	public void iniListBui()
	{
		SpriteGroup groupBui = new SpriteGroup(mListBitmapTextureAtlas.get(0), TOTAL_BUI, mVertexBufferObjectManager);
		groupBui.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mPlayGame.mRectangleBG.attachChild(groupBui);
		
		SpriteGroup groupBuiTop = new SpriteGroup(mListBitmapTextureAtlas.get(0), TOTAL_BUI, mVertexBufferObjectManager);
		groupBuiTop.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mPlayGame.mRectangleTop.attachChild(groupBuiTop);
		
		for (int i = 0; i < TOTAL_BUI; i++) {
			Sprite mSprite = new Sprite(-1000, -1000, mBuiTTR, mVertexBufferObjectManager);
			groupBui.attachChild(mSprite);
			listBui.add(mSprite);
			
		}
		for (int i = 0; i < TOTAL_BUI; i++) {
			Sprite mSprite = new Sprite(-1000, -1000, mBuiTTR, mVertexBufferObjectManager);
			groupBuiTop.attachChild(mSprite);
			listBuiTop.add(mSprite);
		}
	}
	
	public void animationBuiTop(int pX, int pY)
	{
		// The spread is twice Config.PHITEM; if PHITEM were 40, pieces would land within 80 of
		// (pX,pY) on each axis.
		int DESTANCE = (int) Config.PHITEM * 2;
		// Ten pieces per call, taken from the upper pool.
		for (int count = 10; count > 0; count--) 
		{
			if(indexBuiTop >= listBuiTop.size()) indexBuiTop = 0;
			final Sprite mSprite = listBuiTop.get(indexBuiTop); indexBuiTop++;
			int pToX = UtilLib.getInstance().getRandomIndex(pX-DESTANCE, pX+DESTANCE);
			int pToY = UtilLib.getInstance().getRandomIndex(pY-DESTANCE, pY+DESTANCE);
			// The start position must be set before animation(), which reads the sprite's current
			// position as the move's origin.
			mSprite.setAlpha(1); mSprite.setScale(1f);mSprite.setPosition(pX, pY);
			animation(mSprite, pToX, pToY);
		}
	}
	
	/**
	 * Launches one upper-pool piece from a random point within 400 of the centre and pulls it into
	 * the centre while it shrinks and spins; mSpriteTonado is not read here.
	 */
	public void animationBuiForTonado(final Sprite mSpriteTonado, int pXCenter, int pYCenter, float pDurationTonado)
	{
		int DESTANCE = 400;
		
			float pX = UtilLib.getInstance().getRandomIndex(pXCenter-DESTANCE, pXCenter+DESTANCE);
			float pY = UtilLib.getInstance().getRandomIndex(pYCenter-DESTANCE, pYCenter+DESTANCE);
			
			if(indexBuiTop >= listBuiTop.size()) indexBuiTop = 0;
			final Sprite mSpriteBui = listBuiTop.get(indexBuiTop); indexBuiTop++;
			mSpriteBui.setAlpha(1); mSpriteBui.setScale(1f);
			mSpriteBui.setPosition(pX, pY);
			
			// The inward pull lasts a third of the given duration; for pDurationTonado 1.5 that is
			// 0.5 s.
			float pTime = pDurationTonado/3;
			
			MoveModifier moveModifier = new MoveModifier(pTime, mSpriteBui.getX(), pXCenter, mSpriteBui.getY(), pYCenter);
			// Shrinks from the scale just set to 1 down to 0, so the piece vanishes as it reaches
			// the centre.
			ScaleModifier mScaleModifier = new ScaleModifier(pTime, mSpriteBui.getScaleX(), 0f);
			// 1080 degrees gives three full turns over the pull.
			RotationModifier mRotationModifier = new RotationModifier(pTime, 0, 1080);
			
			ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(moveModifier, 
					mScaleModifier, mRotationModifier){
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					mSpriteBui.setPosition(-1000, -1000);
				}
			};
			mSpriteBui.registerEntityModifier(mParallelEntityModifier);
		
	}
	
	/**
	 * Same as animationBuiTop but takes pieces from the lower pool, drawn under mRectangleBG.
	 */
	public void animationBui(int pX, int pY)
	{
		int DESTANCE = (int) Config.PHITEM * 2;
		for (int count = 10; count > 0; count--) 
		{
			if(indexBui >= listBui.size()) indexBui = 0;
			final Sprite mSprite = listBui.get(indexBui); indexBui++;
			int pToX = UtilLib.getInstance().getRandomIndex(pX-DESTANCE, pX+DESTANCE);
			int pToY = UtilLib.getInstance().getRandomIndex(pY-DESTANCE, pY+DESTANCE);
			mSprite.setAlpha(1); mSprite.setScale(1f);mSprite.setPosition(pX, pY);
			animation(mSprite, pToX, pToY);
		}
	}
	
	public void animationBui2(int pX, int pY)
	{
		// Twice the spread of animationBui: pieces land up to four PHITEM away.
		int DESTANCE = (int) Config.PHITEM * 4;
		for (int count = 10; count > 0; count--) 
		{
			if(indexBui >= listBui.size()) indexBui = 0;
			final Sprite mSprite = listBui.get(indexBui); indexBui++;
			int pToX = UtilLib.getInstance().getRandomIndex(pX-DESTANCE, pX+DESTANCE);
			int pToY = UtilLib.getInstance().getRandomIndex(pY-DESTANCE, pY+DESTANCE);
			mSprite.setAlpha(1); mSprite.setScale(1f);mSprite.setPosition(pX, pY);
			animation(mSprite, pToX, pToY);
		}
	}
	
	/**
	 * Shared by the debris methods: moves the sprite from where it is now to the target over 0.5
	 * s, shrinking and fading from 1 to 0.
	 */
	public void animation(Sprite mSprite, int pToX, int pToY)
	{
		float duration = 0.5f; 
		MoveModifier moveModifier = new MoveModifier(duration, mSprite.getX(), pToX, mSprite.getY(), pToY);
		// Scale and alpha end at 0, so callers must set both back to 1 before reusing a piece.
		ScaleModifier mScaleModifier = new ScaleModifier(duration, 1f, 0f);
		AlphaModifier mAlphaModifier = new AlphaModifier(duration, 1f, 0f);
		
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(moveModifier, 
				mScaleModifier, mAlphaModifier){
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				super.onModifierFinished(pItem);
				// Parks the piece off-screen; the next caller restores its position and look.
				mSprite.setPosition(-1000, -1000);
			}
		};
		mSprite.registerEntityModifier(mParallelEntityModifier);
	}
	
	/**
	 * Flies one lucky star from start to end while it grows from 0 to 1 and makes one full turn,
	 * then calls mIClose and bursts 20 stars at the end point.
	 */
	public void starLuckyJump(float pXStar, float pYStar, float pXEnd, float pYEnd, IClose mIClose)
	{
		// The same 0.56 to 1.11 s range as the stars in addStar.
		float pDuration = UtilLib.getInstance().getRandomIndex(500, 1000)/900f;
		if(indexStarLucky >=mListStarLucky.size()) indexStarLucky = 0;
		final Sprite mSprite = mListStarLucky.get(indexStarLucky);
		// Starts at scale 0 so the reused sprite does not appear at full size before the grow
		// begins.
		mSprite.setScale(0f);
		indexStarLucky++;
		
		MoveModifier moveModifier = new MoveModifier(pDuration, pXStar, pXEnd, pYStar, pYEnd){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				mSprite.setPosition(-1000, -1000);
				mSprite.setScale(1f);
				// Unlike addStar, this calls mIClose with no null check, so callers must pass a
				// listener.
				mIClose.onClose();
				// Passes null, so the burst's stars call no listener when they finish.
				addStar(pXEnd, pYEnd, null);
			}
		};
		RotationModifier mRotationModifier = new RotationModifier(pDuration, 0, 360);
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0f, 1f);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(moveModifier,mScaleModifier,
				mRotationModifier);
		
		mSprite.registerEntityModifier(mParallelEntityModifier);
		
	}
	
	
	/**
	 * Makes a given sprite twinkle for good: it spins at one turn per second while it grows,
	 * waits, then shrinks, and it restarts at a random screen point after each cycle.
	 */
	public void animationShowStar(final Sprite star_SP)
	{
		// Grow and shrink each take time_scale/10, from 0.1 to 5.0 s.
		int time_scale = UtilLib.getInstance().getRandomIndex(1, 50);
		 ScaleModifier mScaleModifier = new ScaleModifier(time_scale/10f, 0f, 1f);
		ScaleModifier mScaleModifier2 = new ScaleModifier(time_scale/10f, 1f, 0f){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				float pX = UtilLib.getInstance().getRandomIndex(0, ConfigScreen.SCREENWIDTH);
				float pY = UtilLib.getInstance().getRandomIndex(0, ConfigScreen.SCREENHEIGHT);
				star_SP.setPosition(pX, pY);
				// Registers a new cycle from the shrink's finish callback, so the twinkle repeats
				// with fresh random timing.
				animationShowStar(star_SP);
			}
		};
		
		RotationModifier mRotationModifier = new RotationModifier(1, 0, 360);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
		
		// The pause at full size is time_delay/10, from 0.1 to 1.0 s.
		int time_delay = UtilLib.getInstance().getRandomIndex(1, 10);
		DelayModifier mDelayModifier = new DelayModifier(time_delay/10f);
		
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier,
				mDelayModifier, mScaleModifier2);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mLoopEntityModifier, 
				mSequenceEntityModifier);
		star_SP.registerEntityModifier(mParallelEntityModifier);
		
	}

}
