/*
 * Runs one level of the block puzzle as an AndEngine activity on a fixed 720x1280 portrait screen.
 * It reads the saved level and score, shows a loading screen, and builds sounds, fonts, layers,
 * the board, the next pieces, the header texts and the buttons off the UI path. It then shows the
 * level target and starts the countdown. Play ends in one of two ways: addScore reaches the level
 * target, which saves progress and restarts this activity, or endTimeAttach fires when time runs
 * out and shows the game-over dialog. Pause, win and game-over dialogs are swapped in as the
 * camera HUD and later replaced by the base HUD, while the shared isTouchItem flag and the local
 * flags guard against duplicate or late actions.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.dialog.DialogGameOver;
import com.galredex.blockpuzzlefree.blockjewel.dialog.DialogPause;
import com.galredex.blockpuzzlefree.blockjewel.dialog.DialogWin;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.ILoading;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.ITimeProgessbar;
import com.galredex.blockpuzzlefree.blockjewel.play.Background;
import com.galredex.blockpuzzlefree.blockjewel.play.DataItemLevel;
import com.galredex.blockpuzzlefree.blockjewel.play.DefineLevel;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerBottom;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerEffects;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerFonts;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItem;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerItemNext;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerResourcePlay;
import com.galredex.blockpuzzlefree.blockjewel.play.PopupLevelUp;
import com.galredex.blockpuzzlefree.blockjewel.play.PopupTaget;
import com.galredex.blockpuzzlefree.blockjewel.play.Shop;
import com.galredex.blockpuzzlefree.blockjewel.play.TimeProgessbar;
import com.galredex.blockpuzzlefree.blockjewel.sound.ManagerSound;

import java.util.Timer;
import java.util.TimerTask;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * Also implements ITimeProgessbar so the countdown can call back into endTimeAttach. Its own
 * IButtonSprite methods do nothing, because each button gets its own listener.
 */
public class PlayGame extends BaseMainGame implements ITimeProgessbar,
		IButtonSprite {
	/**
	 * Stays null until the background init in showStart runs, so nothing that reads textures may
	 * run before that.
	 */
	public ManagerResourcePlay mManagerResourcePlay;
	StartScene mStartScene;
	public Font mFont;
	int FONT_SIZE = 32;
	// thong sô chung
	public int level = -1;// dang kiem tra level ben nay

	/**
	 * Set once by showLevelUp and never cleared here. It keeps the level-up sequence from running
	 * twice and stops a game-over dialog from opening after the level is already won.
	 */
	public boolean isCompleteLevel = false;
	public int currentScore = 0;
	ManagerItemNext mManagerItemNext;
	public ManagerItem mManagerItem;
	public ManagerBottom mManagerBottom;
	Background mBackground;
	private String keyAdsBanner = "keyAdsBanner";
	/**
	 * False until the target popup closes, and false again while the pause dialog is open. It
	 * keeps both the pause button and the back key from opening a second pause dialog.
	 */
	boolean isClickButtonPause = false;
	// doi tuong level
	DataItemLevel mDataItemLevel;
	// Particle hieu ung effects
	public ManagerEffects mManagerEffects;
	// sound
	public ManagerSound mManagerSound;

	BaseSprite mPause;
	BaseSprite btnShop;

	// manage font
	public ManagerFonts mManagerFonts;

	// cac vi tri pixel chưc len cua dôi tuong ten man hinh
	public float pX_Center_Score = 638;
	/**
	 * These header positions are horizontal centres in the 720-wide screen space; the set*Text
	 * methods subtract half the text width from them.
	 */
	public float pX_Center_Target = 86;
	public float pX_Center_Level = 360;
	public float pY_Start_Info = 72;

	Text mTextLevel;
	Text mTextScore;
	Text mTextTarget;

	public Rectangle mRectangleBG;
	public Rectangle mRectanglePlay;
	public Rectangle mRectangleSHOP;
	// phan cua trên bên trên cai bottom
	public Rectangle mRectangleTopUpOfBottom;
	// rectangle cha cac doi tuong tren
	public Rectangle mRectangleTop;

	// animation qua man
	PopupTaget mPopupTaget;
	// qua level
	PopupLevelUp mPopupLevelUp;
	// shop
	public Shop mShop;

	// thoi gian
	public TimeProgessbar mTimeProgessbar;
	LoadingScene mLoading;
	/**
	 * onBackPressed ignores the back key until this is set at the end of the start loading
	 * sequence.
	 */
	boolean isLoadingCompleted;

	// dialog vaf menu
	DialogPause mDialogPause = null;
	/**
	 * Written when the pause dialog opens and closes, but nothing in this class reads it.
	 */
	boolean isShowDialogPause = true;
	DialogWin mDialogWin = null;
	boolean isShowDialogWin = true;
	DialogGameOver mDialogGameOver = null;
	private FirebaseUtils firebaseUtils;
	/**
	 * Cleared when the game-over dialog is built, so a later endTimeAttach call does nothing.
	 */
	boolean isShowDialogGameOver = true;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Progress is persisted only through these two preference keys. A fresh install starts at
		// level 1 with score 0, and the score carries over from level to level.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		// lấy data
		level = SharePrefUtils.getInt(Config.KeyLevel, 1);
		currentScore = SharePrefUtils.getInt(Config.KeyScore, 0);

		// lay do lieu level hien taij
		mDataItemLevel = DefineLevel.get(level);
		// load loading truoc
		mLoading = new LoadingScene(this);

		// The banner and interstitial are set up here so the interstitial can be loaded before the
		// win dialog or newGame asks to show it.
		isLoadingCompleted = false;
		// banner
		AdManager.getInstance().createBanner(this, layoutAdMob,
				AdSizeBanner.HEIGHT_50DP, keyAdsBanner);
		// init inter
		AdManager.getInstance().initInterstitialAd(this);
	}

	// khoi tao cac thong so cas
	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();

		// All hard-coded pixel positions in this class, such as 638, 590 and 112, assume this
		// 720x1280 coordinate space.
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;

	}

	@Override
	protected Scene onCreateScene() {
		// The scene is returned empty right away; showStart runs on the UI thread and fills it
		// through the loading callbacks.
		super.onCreateScene();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showStart();
			}
		});
		return mainScene;
	}

	@Override
	public Engine getEngine() {
		return mEngine;
	}

	/**
	 * Runs inside the background task started by showStart, so it must finish before any manager
	 * that needs mFont, the sound manager or the layer rectangles is created.
	 */
	public void initInDoBackground() {
		// sound
		mManagerSound = new ManagerSound();
		mManagerSound.load(getEngine(), this);
		// Music starts here, which is why onPause and onResume must check mManagerSound for null
		// before this has run.
		mManagerSound.music_Play();

		// resource
		mManagerResourcePlay = new ManagerResourcePlay(this);

		// load font
		FontFactory.setAssetBasePath("Fonts/");
		// Builds a 256x256 bilinear atlas for the glyphs of the asset font at size 32.
		ITexture droidFontTexture = new BitmapTextureAtlas(getTextureManager(),
				256, 256, TextureOptions.BILINEAR);
		mFont = FontFactory.createFromAsset(getFontManager(),
				droidFontTexture, getAssets(), "oc56.ttf", FONT_SIZE, true,
				-1);
		mFont.load();

		// Set lai day su kiem
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		// Touches are bound to the area they went down on and are offered to the front-most area
		// first. The layers attached below draw in attach order, so later layers such as the shop
		// layer are on top.
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// them rectangle kiem soat
		mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		// Each full-screen transparent rectangle is only a parent layer that groups its children
		// into one depth.
		mRectangleBG.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleBG);

		mRectanglePlay = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectanglePlay.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectanglePlay);

		// cac thanh phan phan bien tren cua game
		mRectangleTop = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleTop.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleTop);

		// phan tren cua bottom
		mRectangleTopUpOfBottom = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleTopUpOfBottom.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleTopUpOfBottom);

		// them shop
		mRectangleSHOP = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleSHOP.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleSHOP);

	}

	// Show start
	public void showStart() {

		// mLoading first reports showLoadingCompleted, where all game objects are built in the
		// background, and then closeLoadingCompleted, where play actually begins.
		ILoading mILoading_StartScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled)

					{
						// The build order matters. Resources must load before buttons and items
						// read their textures, mManagerItem must exist before ManagerItemNext
						// takes it, and the board matrix must exist before the next pieces are
						// measured and created.
						initInDoBackground();
						isCompleteLevel = false;

						mTimeProgessbar = new TimeProgessbar(PlayGame.this);
						// bakground
						mBackground = new Background(PlayGame.this);

						// load resource manage play
						mManagerResourcePlay.loadResource();

						// set lai I time progess bar
						mTimeProgessbar.setmITimeProgessbar(PlayGame.this);

						// Font
						mManagerFonts = new ManagerFonts(PlayGame.this);
						mManagerFonts.loadFont();

						// bat dau tao user tao cac io
						mManagerItem = new ManagerItem(PlayGame.this);
						mManagerItem
								.setmManagerResourcePlay(mManagerResourcePlay);
						// add item next
						mManagerItemNext = new ManagerItemNext(PlayGame.this,
								mManagerItem,
								mManagerResourcePlay.getItemTTR());
						// tao ma tran rect
						mManagerItem.addMatrixRectangle();
						// them pop up taeget
						mPopupTaget = new PopupTaget(PlayGame.this,
								mManagerFonts);
						mPopupTaget.loadResource();

						// them popup level up
						mPopupLevelUp = new PopupLevelUp(PlayGame.this,
								mManagerFonts);
						mPopupLevelUp.loadResource();

						// info: //rectangleTop
						addItemInfo();
						// add button
						addButtonPauseandShop();

						// them bottom
						mManagerBottom = new ManagerBottom(PlayGame.this);
						mManagerBottom.addBottom();

						// add 3 item next
						mManagerItemNext.calculatorPWHItem();
						mManagerItemNext.create3ItemNext();

						// nax vao popup
						mPopupTaget.attach();

						// add popup level up
						mPopupLevelUp.attach();

						// them hieu ung new
						mManagerEffects = new ManagerEffects(PlayGame.this);
						mManagerEffects.loadResource();

						// them shop game
						mShop = new Shop(PlayGame.this);

						// Re-sorts the children by z-index after all managers have attached their
						// entities.
						mainScene.sortChildren();
					}

					@Override
					public void onCompleted() {
						mLoading.hideLoading(true);
					}

				};
				// The background task is started from the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						UtilLib.getInstance().doBackGround(mIDoBackGround);
					}
				});

			}

			@Override
			public void closeLoadingCompleted() {
				// The level target is shown first. The timer, piece dragging and the pause button
				// all stay disabled until the popup closes, so no time runs out while the target
				// is on screen.
				mPopupTaget.showTaget(mDataItemLevel.getTarget(),
						new IClose() {

							@Override
							public void onClose() {
								// show xong thi bat dau start time
								mTimeProgessbar.startTimeAttach(mDataItemLevel
										.getTime());

								// bat dau cho phep kiem tra item
								ManagerItemNext.isTouchItem = true;
								isClickButtonPause = true;
							}
						});
				setVisiableAdmob(View.VISIBLE);
				isLoadingCompleted = true;
			}
		};

		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading(true);

	}

	// bat dau add button
	public void addButtonPauseandShop() {
		// Pause sits at the left edge (0,112) and shop at (590,112), both inside the top layer.
		float pX = 0;
		float pY = 112;

		// Pauase
		ITextureRegion btnPauseTTR = mManagerResourcePlay.getBtnPauseTTR();
		mPause = new BaseSprite(pX, pY, btnPauseTTR, mVertexBufferObjectManager);
		mPause.setmIButtonSprite(new IButtonSprite() {

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onDown(Sprite mSprite) {
				mManagerSound.click_button();
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				// A click only opens the dialog when pause is allowed, and it disallows pause at
				// once so a quick second tap cannot stack a second dialog.
				if (isClickButtonPause) {
					createDialogPause();
					isClickButtonPause = false;
				}
				return null;
			}
		});
		mRectangleTop.attachChild(mPause);
		// Without registering it with the scene the sprite is drawn but receives no touches.
		mainScene.registerTouchArea(mPause);

		// button shop

		pX = 590;
		ITextureRegion btnShopTTR = mManagerResourcePlay.getBtnShopTTR();
		btnShop = new BaseSprite(pX, pY, btnShopTTR, mVertexBufferObjectManager);
		btnShop.setmIButtonSprite(new IButtonSprite() {

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onDown(Sprite mSprite) {
				// sound
				mManagerSound.click_button();
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				// show shop
				mShop.show(new IClose() {

					@Override
					public void onClose() {

					}
				});

				return null;
			}
		});
		mRectangleTop.attachChild(btnShop);
		mainScene.registerTouchArea(btnShop);
	}

	// add info
	public void addItemInfo() {
		// tinh vi to ca cac item nay roi add vao

		float pX = 321;
		float pY = 48;

		// The 10 passed here is the character capacity of the Text; any later setText must fit
		// within it. A non-negative int has at most 10 digits, so it fits.
		mTextLevel = new Text(pX, pY, mFont, "" + level, 10,
				mVertexBufferObjectManager);
		// The level uses a 1.1 scale and a yellow tint. Target and score share the second row at
		// pY_Start_Info and are told apart only by their centred x positions (86 and 638).
		mTextLevel.setScale(1.1f);
		setTextLevel();
		mTextLevel.setColor(225f / 255f, 220f / 255f, 110f / 255f);
		mRectangleTop.attachChild(mTextLevel);
		// target
		pY = pY_Start_Info;
		// The initial string only reserves a value. setTextTarget immediately replaces it with the
		// level target and recentres it.
		mTextTarget = new Text(pX, pY, mFont, "100000", 10,
				mVertexBufferObjectManager);
		mTextTarget.setColor(225f / 255f, 225f / 255f, 225f / 255f);
		setTextTarget();

		mRectangleTop.attachChild(mTextTarget);
		// Score
		mTextScore = new Text(pX, pY, mFont, "" + 0, 10,
				mVertexBufferObjectManager);
		// The x set here is overwritten by setTextScore, which centres the text.
		mTextScore.setPosition(pX, pY);
		mTextScore.setColor(225f / 255f, 225f / 255f, 225f / 255f);
		setTextScore();
		mRectangleTop.attachChild(mTextScore);
	}

	// show score
	public void setTextScore() {
		// set text
		mTextScore.setText("" + currentScore);
		// set lai pixcel
		float pX = pX_Center_Score - mTextScore.getWidth() / 2;
		mTextScore.setX(pX);

		// bat dau run animation
		animationText(mTextScore);
	}

	public void setTextLevel() {
		// set text
		mTextLevel.setText("" + mDataItemLevel.getLevel());
		float pX = pX_Center_Level - (mTextLevel.getWidth() / 2);
		mTextLevel.setX(pX);
	}

	public void setTextTarget() {
		// set text
		mTextTarget.setText("" + mDataItemLevel.getTarget());
		float pX = pX_Center_Target - (mTextTarget.getWidth() / 2);
		mTextTarget.setX(pX);
	}

	// animation aciton
	// bat dau run amnimation

	void animationText(final Text mText) {
		// A new pulse is started only when no modifier is running, so rapid score changes do not
		// stack scale animations. It scales from 1 to 1.3 over 0.1 s, then holds at scale 1 for
		// another 0.1 s.
		if (mText.getEntityModifierCount() == 0) {
			// neu entitu khong co hieu ngu gi tget clifick choi vao
			ScaleModifier mScaleModifierUp = new ScaleModifier(0.1f, 1, 1.3f);
			ScaleModifier mScaleModifierDown = new ScaleModifier(0.1f, 1, 1);

			SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
					mScaleModifierUp, mScaleModifierDown);
			mText.registerEntityModifier(mSequenceEntityModifier);
		}
	}

	// add score
	public void addScore(int score) {
		currentScore += score;
		setTextScore();
		// check score
		if (currentScore >= mDataItemLevel.getTarget()) {
			// lên man
			mManagerItem.animationHideAllItem();

			mTimeProgessbar.pauseTimeAttach();
			// khoa kiem tra item
			ManagerItemNext.isTouchItem = false;

			// thsy cac item bien mat roi show level up
			DelayModifier mDelayModifier = new DelayModifier(1) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					showLevelUp();
				};
			};

			mainScene.registerEntityModifier(mDelayModifier);

			return;

		}

	}

	// hamj tao dialog
	public void createDialogPause() {
		// tuoi loading
		isShowDialogPause = false;
		// pause scrrn
		mainScene.setIgnoreUpdate(true);

		mDialogPause = new DialogPause(this);
		// Set lai day su kiem
		mDialogPause.setTouchAreaBindingOnActionDownEnabled(true);
		mDialogPause.setOnAreaTouchTraversalFrontToBack();

		// bat dau ILoading
		ILoading mILoadingPlayScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				// IDoBackGround
				IDoBackGround mIDoBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {
						// The null checks cover closeDialogPause clearing mDialogPause before the
						// background load or the show step runs.
						if (mDialogPause != null) {
							mDialogPause.loadResource();
							mDialogPause.addItem();
						}
					}

					@Override
					public void onCompleted() {
						mLoading.hideLoading(false);
					}
				};
				UtilLib.getInstance().doBackGround(mIDoBackGround);
			}

			@Override
			public void closeLoadingCompleted() {
				getmCamera().setHUD(mDialogPause);
				if (mDialogPause != null) {
					mDialogPause.show();
				}
			}
		};

		mLoading.setmILoading(mILoadingPlayScene);
		mLoading.showLoading(false);

	}

	// close dialog pad
	public void closeDialogPause() {
		// Restores the normal HUD, drops the dialog and re-enables pause and scene updates. It
		// must be called once the pause dialog is dismissed, or the game stays frozen.
		getmCamera().setHUD(getmHud());
		mDialogPause = null;
		isShowDialogPause = true;
		isClickButtonPause = true;
		mainScene.setIgnoreUpdate(false);
	}

	// tao dialog level up
	public void showLevelUp() {
		// Guarded so that only the first caller per level plays the win sound and shows the popup.
		if (!isCompleteLevel) {
			isCompleteLevel = true;
			// sound win
			mManagerSound.win_Play();

			mPopupLevelUp.showLevelUp(new IClose() {

				@Override
				public void onClose() {

					// save du lieu theo level tiep theo
					int newLevel = level + 1;
					firebaseUtils = FirebaseUtils.getInstance(PlayGame.this);
					final String firebaseGameLvKey = FirebaseConstants.FIREBASE_KEY_GAME_LEVEL + newLevel;
					firebaseUtils.setAction(firebaseGameLvKey, null);
					SharePrefUtils.putInt(Config.KeyLevel, newLevel);
					SharePrefUtils.putInt(Config.KeyScore, currentScore);
					mManagerBottom.saveData();

					// het tong level thi xoa du lieu
					if (level >= Config.TOTAL_LEVEL_GAME) {
						SharePrefUtils.clearAll();
					}
					// The restart is posted through the handler helper rather than run inside the
					// popup's close callback.
					UtilLib.getInstance().handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							newGame();
						}
					});

				}
			});
		}

	}

	// tao man hinh dialog win dialog win
	public void createDialogWin() {
		isShowDialogWin = false;

		mDialogWin = new DialogWin(this);
		// Set lai day su kiem
		mDialogWin.setTouchAreaBindingOnActionDownEnabled(true);
		mDialogWin.setOnAreaTouchTraversalFrontToBack();

		// Stops the countdown and piece dragging before the dialog loads so no game-over can fire
		// behind it.
		mTimeProgessbar.pauseTimeAttach();
		// khoa kiem tra item
		ManagerItemNext.isTouchItem = false;

		// bats dâu ILoading
		ILoading mILoadingPlayScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				// IDoBackGround
				IDoBackGround mIDoBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {
						mDialogWin.loadResource();
						mDialogWin.addItem();
					}

					@Override
					public void onCompleted() {
						mLoading.hideLoading(false);

					}
				};
				UtilLib.getInstance().doBackGround(mIDoBackGround);
			}

			@Override
			public void closeLoadingCompleted() {
				getmCamera().setHUD(mDialogWin);
				mDialogWin.show();

				// show quang cao sau khi hien dialog
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						AdManager.getInstance().showInterstitialAd(null);
						timer.cancel();
					}
				}, 1000);

			}
		};

		mLoading.setmILoading(mILoadingPlayScene);
		mLoading.showLoading(false);
	}

	// hamj tao dialog
	public void createDialogGameOver(boolean isOutOfMove) {
		// Skipped when the level is already won, so a timeout that races the level-up never shows
		// game over.
		if (!isCompleteLevel) {
			mManagerSound.gameover_play();
			isShowDialogGameOver = false;

			mDialogGameOver = new DialogGameOver(this, isOutOfMove);
			// Set lai day su kiem
			mDialogGameOver.setTouchAreaBindingOnActionDownEnabled(true);
			mDialogGameOver.setOnAreaTouchTraversalFrontToBack();

			mTimeProgessbar.pauseTimeAttach();
			// khoa kiem tra item
			ManagerItemNext.isTouchItem = false;

			// bat dau ILoading
			ILoading mILoadingPlayScene = new ILoading() {

				@Override
				public void showLoadingCompleted() {
					// IDoBackGround
					IDoBackGround mIDoBackGround = new IDoBackGround() {

						@Override
						public void onDoBackGround(boolean isCancelled) {
							mDialogGameOver.loadResource();
						}

						@Override
						public void onCompleted() {
							// Unlike the pause and win dialogs, the items are added in the
							// completion callback and only the resources load in the background.
							mDialogGameOver.addItem();
							mLoading.hideLoading(false);
						}
					};
					UtilLib.getInstance().doBackGround(mIDoBackGround);
				}

				@Override
				public void closeLoadingCompleted() {
					getmCamera().setHUD(mDialogGameOver);
					mDialogGameOver.show();
				}
			};

			mLoading.setmILoading(mILoadingPlayScene);
			mLoading.showLoading(false);

		}

	}

	// called by ITimeProgess bar
	@Override
	public void endTimeAttach() {
		if (isShowDialogGameOver) {

			// an cac item
			ManagerItemNext.isTouchItem = false;
			mTimeProgessbar.pauseTimeAttach();

			// thsy cac item bien mat roi show dialog
			mManagerItem.animationHideAllItem();
			DelayModifier mDelayModifier = new DelayModifier(1) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					createDialogGameOver(false);
				};
			};

			mainScene.registerEntityModifier(mDelayModifier);

		}

	}

	@Override
	public void onBackPressed() {

		// The back key is ignored during the start loading, before the shop and the dialogs exist.
		if (!isLoadingCompleted)

		{
			return;
		}

		if (mManagerSound != null) {
			mManagerSound.click_button();

		}

		if (mShop != null) {
			// check shop
			if (mShop.isShow()) {
				// An open shop is closed first. Only when the shop is hidden and pausing is
				// allowed does the back key open the pause dialog, and pause is disallowed right
				// after it opens.
				mShop.hide();
			} else if (isClickButtonPause && mShop.isHide()) {
				createDialogPause();
				isClickButtonPause = false;
			}
		}

	}

	// stop
	@Override
	public void onPause() {
		super.onPause();
		if (mManagerSound != null)
			mManagerSound.music_Stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mManagerSound != null)
			mManagerSound.music_Play();
	}

	// tat game quay ve man hinh vao

	boolean isFinish = false;

	@Override
	public void finish() {
		// The nested finish() call finds isFinish already true and goes straight to
		// super.finish(), so the menu activity is started only once per instance.
		if (!isFinish) {
			isFinish = true;
			// click menu
			Intent mIntent = new Intent(this, MenuGame.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing menu activity to the front and removes
			// the activities above it.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(mIntent);
		}
		super.finish();
	}

	public void showMoreGame() {
		UtilLib.getInstance().nextMyListAppOnGooglePlay(this, Config.DEVERLOPER);
	}

	public void newGame() {
		// show ads
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {

				// random lúc lên màn
				// duoi level 10 co the khong show ads
				if (level < 10) {
					int index = UtilLib.getInstance().getRandomIndex(0, 1);
					// neu bang 0 thi khong show ads
					if (index == 0) {
						newGame(0);
						return;
					}

				}

				// bat dau show ads
				AdManager.getInstance().showInterstitialAd(new OnAdsListener() {

					@Override
					public void OnLoaded() {

					}

					@Override
					public void OnLoadFail() {

					}

					@Override
					public void OnCloseAds() {
						newGame(0);

					}
				});
			}
		});

	}

	/**
	 * Restarts the game by finishing this activity and starting a fresh instance, which re-reads
	 * the saved level in onCreate.
	 */
	public void newGame(int x) {
		// click play
		Intent mIntent = new Intent(this, PlayGame.class);
		finish();
		startActivity(mIntent);

		// neu chua qua duoc level 1
		if (SharePrefUtils.getInt(Config.KeyLevel, 1) == 1) {
			SharePrefUtils.clearAll();
		}
	}

	public void setmStartScene(StartScene mStartScene) {
		this.mStartScene = mStartScene;
	}

	public Font getmFont() {
		return mFont;
	}

	public void setmFont(Font mFont) {
		this.mFont = mFont;
	}

	/**
	 * These activity-level button callbacks do nothing; the pause and shop buttons use their own
	 * listeners set in addButtonPauseandShop.
	 */
	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	public Rectangle getmRectangleTop() {
		return mRectangleTop;
	}

	public void setmRectangleTop(Rectangle mRectangleTop) {
		this.mRectangleTop = mRectangleTop;
	}

	public ManagerSound getmManagerSound() {
		return mManagerSound;
	}

	public void setmManagerSound(ManagerSound mManagerSound) {
		this.mManagerSound = mManagerSound;
	}

}
