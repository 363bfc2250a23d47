/*
 * Loads the play screen's and shop's image regions through the owning game's loader, then hands
 * them out through getters and setters. loadResource must run before any getter is used, because
 * every region field stays null until it is assigned. Each plain region call receives
 * mListBitmapTextureAtlas and each framed animation call receives
 * mListBuildableBitmapTextureAtlas, so the loader shares these two lists for every image this
 * class requests. Setters let other code swap a region after loading; nothing here reloads or
 * copies the region it is given.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.object.ObjectJewelsDeluxe;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Extends ObjectJewelsDeluxe, whose constructor takes the game; loadResource reaches the loader
 * through the inherited mMainGame field.
 */
public class ManagerResourcePlay extends ObjectJewelsDeluxe {
	/**
	 * Play-folder icon regions, each loaded at 74 by 62, the same size as bgIconBottomTTR.
	 */
	ITextureRegion iconBoomTTR;
	ITextureRegion iconThunderTTR;
	ITextureRegion iconTonadoTTR;
	ITextureRegion iconHammerTTR;
	ITextureRegion iconLuckyTTR;
	ITextureRegion starBoosterIcon;
	ITextureRegion bgIconBottomTTR;
	
	/**
	 * Effect text regions, each loaded at 667 by 147 from the Effects folder.
	 */
	ITextureRegion mTextExcellent;
	ITextureRegion mTextGood;
	ITextureRegion mTextPerfect;

	ITextureRegion mTextNextLevel;
	ITextureRegion mEffectTonado;

	ITextureRegion bgCoinTTR;
	ITextureRegion bgItemTTR;
	ITextureRegion bgNotiTTR;
	ITextureRegion bgShopTTR;
	ITextureRegion txtBoomTTR;
	ITextureRegion txtHammerTTR;
	ITextureRegion txtLuckyTTR;
	ITextureRegion txtThunderTTR;
	ITextureRegion txtTornadoTTR;
	ITextureRegion btnShopTTR;
	ITextureRegion btnPauseTTR;
	/**
	 * Seven slots; loadResource fills one per index, so the array length decides how many item
	 * images are read.
	 */
	ITextureRegion[] itemTTR = new ITextureRegion[7];
	ITextureRegion btnCloseTTR;
	ITextureRegion itemWhite;
	ITextureRegion bgNotiPlay;

	/**
	 * Framed animation regions, the only ones loaded through loadTiledTextureRegion and the
	 * buildable atlas list.
	 */
	TiledTextureRegion mStarBoosterEffects;
	TiledTextureRegion mEffectBomTTR;
	TiledTextureRegion mEffectHammerTTR;
	TiledTextureRegion mEffectThunderHTTR;
	TiledTextureRegion mEffectThunderVTTR;

	/**
	 * Shop-folder regions, each loaded at 139 by 121.
	 */
	ITextureRegion star;
	ITextureRegion boom;
	ITextureRegion hammer;
	ITextureRegion thunder;
	ITextureRegion tornado;

	/**
	 * Atlas lists handed to the loader on each call; plain regions use the first list and framed
	 * regions use the second.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();

	/**
	 * Taken from the game at construction.
	 */
	VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * Needs a non-null game, because the game is asked for its vertex buffer manager right away;
	 * no textures are loaded until loadResource runs.
	 */
	public ManagerResourcePlay(PlayGame mMainGame) {
		super(mMainGame);
		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
	}
	
	/**
	 * Loads the regions in a fixed order: play buttons and icons, effect images, the item array,
	 * then shop panels, labels and booster pictures. The width and height given with each file are
	 * passed to the loader along with the atlas list. Calling this again asks the loader for every
	 * image a second time and overwrites each field.
	 */
	public void loadResource() {
		btnPauseTTR = mMainGame.loadTextureRegion("Play/", "btnPause.png",
				130, 82, mListBitmapTextureAtlas);
		btnShopTTR = mMainGame.loadTextureRegion("Play/", "btnShop.png", 130,
				80, mListBitmapTextureAtlas);
		iconBoomTTR = mMainGame.loadTextureRegion("Play/", "iconBoom.png", 74,
				62, mListBitmapTextureAtlas);
		iconThunderTTR = mMainGame.loadTextureRegion("Play/", "iconThunder.png", 74,
				62, mListBitmapTextureAtlas);
		iconTonadoTTR = mMainGame.loadTextureRegion("Play/", "iconTonado.png", 74,
				62, mListBitmapTextureAtlas);
		iconHammerTTR = mMainGame.loadTextureRegion("Play/", "iconHammer.png", 74,
				62, mListBitmapTextureAtlas);
		iconLuckyTTR = mMainGame.loadTextureRegion("Play/", "iconLucky.png", 74,
				62, mListBitmapTextureAtlas);
		bgIconBottomTTR = mMainGame.loadTextureRegion("Play/", "bgIconBottom.png", 74,
				62, mListBitmapTextureAtlas);
		bgNotiPlay = mMainGame.loadTextureRegion("Play/","bgNotiPlay.png",33,24,mListBitmapTextureAtlas);

		itemWhite = mMainGame.loadTextureRegion("Play/","item_white.png",68,68,mListBitmapTextureAtlas);
		mTextExcellent = mMainGame.loadTextureRegion("Effects/", "txtExcellent.png", 667, 147, mListBitmapTextureAtlas);
		mTextGood = mMainGame.loadTextureRegion("Effects/", "txtGood.png", 667, 147, mListBitmapTextureAtlas);
		mTextPerfect = mMainGame.loadTextureRegion("Effects/", "txtPerfect.png", 667, 147, mListBitmapTextureAtlas);
		mEffectTonado = mMainGame.loadTextureRegion("Effects/", "effect_tonado_2.png", 300, 300, mListBitmapTextureAtlas);
		// Framed image of 840 by 238 with trailing counts 7 and 2, so it holds 14 frames; if the
		// counts are columns then rows, each frame is 120 by 119.
		mEffectBomTTR = mMainGame.loadTiledTextureRegion("Effects/","effect_bom.png",840,238,7,2,mListBuildableBitmapTextureAtlas);
		starBoosterIcon = mMainGame.loadTextureRegion("Effects/", "starBoosterIcon.png", 183, 183, mListBitmapTextureAtlas);
		// Trailing counts 3 and 2 give six frames from the 660 by 406 image.
		mStarBoosterEffects = mMainGame.loadTiledTextureRegion("Effects/","starBoosterEffects.png",660,406,3,2,mListBuildableBitmapTextureAtlas);
		// The horizontal and vertical thunder images swap both their sizes (200 by 480 against 480
		// by 200) and their counts (4, 1 against 1, 4), so each one yields four frames.
		mEffectThunderHTTR = mMainGame.loadTiledTextureRegion("Effects/","effect_thunder_horizontal.png",200,480,4,1,mListBuildableBitmapTextureAtlas);
		mEffectThunderVTTR = mMainGame.loadTiledTextureRegion("Effects/","effect_thunder_vertical.png",480,200,1,4,mListBuildableBitmapTextureAtlas);
		// Three frames from a 276 by 200 image; with three columns, each frame is 92 wide.
		mEffectHammerTTR = mMainGame.loadTiledTextureRegion("Effects/", "effect_hammer.png", 276, 200, 3, 1, mListBuildableBitmapTextureAtlas);
		
		// Builds each file name from the index, so i = 3 reads Play/item3.png and the default
		// length of 7 reads item0.png through item6.png, each at 68 by 68 like itemWhite.
		for (int i = 0; i < itemTTR.length; i++) {
			itemTTR[i] = mMainGame.loadTextureRegion("Play/", "item" + i
					+ ".png", 68, 68, mListBitmapTextureAtlas);
		}
		// Shop panels and labels come from the Shop folder; the label widths differ (184 to 235),
		// but all of them are 57 high.
		bgCoinTTR = mMainGame.loadTextureRegion("Shop/", "bgCoin.png", 156,
				106, mListBitmapTextureAtlas);
		bgItemTTR = mMainGame.loadTextureRegion("Shop/", "bgItem.png", 639,
				157, mListBitmapTextureAtlas);
		bgNotiTTR = mMainGame.loadTextureRegion("Shop/", "bgNotiShop.png", 64,
				45, mListBitmapTextureAtlas);
		bgShopTTR = mMainGame.loadTextureRegion("Shop/", "bgShop.png", 695,
				1107, mListBitmapTextureAtlas);
		txtBoomTTR = mMainGame.loadTextureRegion("Shop/", "txtBoom.png", 184,
				57, mListBitmapTextureAtlas);
		txtHammerTTR = mMainGame.loadTextureRegion("Shop/", "txtHammer.png", 235,
				57, mListBitmapTextureAtlas);
		txtLuckyTTR = mMainGame.loadTextureRegion("Shop/", "txtLucky.png", 218,
				57, mListBitmapTextureAtlas);
		txtThunderTTR = mMainGame.loadTextureRegion("Shop/", "txtThunder.png", 221,
				57, mListBitmapTextureAtlas);
		txtTornadoTTR = mMainGame.loadTextureRegion("Shop/", "txtTornado.png", 184,
				57, mListBitmapTextureAtlas);
		// The close button region is read from btnResume.png.
		btnCloseTTR = mMainGame.loadTextureRegion("Shop/", "btnResume.png",
				88, 89, mListBitmapTextureAtlas);
		
		boom = mMainGame.loadTextureRegion("Shop/", "boom.png",
				139, 121, mListBitmapTextureAtlas);
		hammer = mMainGame.loadTextureRegion("Shop/", "hammer.png",
				139, 121, mListBitmapTextureAtlas);
		star = mMainGame.loadTextureRegion("Shop/", "star.png",
				139, 121, mListBitmapTextureAtlas);
		thunder = mMainGame.loadTextureRegion("Shop/", "thunder.png",
				139, 121, mListBitmapTextureAtlas);
		tornado = mMainGame.loadTextureRegion("Shop/", "tornado.png",
				139, 121, mListBitmapTextureAtlas);
	}

	/**
	 * Getters return the field as it stands, which is null before loadResource.
	 */
	public ITextureRegion getIconBoomTTR() {
		return iconBoomTTR;
	}

	public ITextureRegion getBoom() {
		return boom;
	}

	/**
	 * Setters replace a loaded region outright; a later loadResource call overwrites the
	 * replacement again.
	 */
	public void setBoom(ITextureRegion boom) {
		this.boom = boom;
	}

	public ITextureRegion getHammer() {
		return hammer;
	}

	public void setHammer(ITextureRegion hammer) {
		this.hammer = hammer;
	}

	public ITextureRegion getStar() {
		return star;
	}

	public void setStar(ITextureRegion star) {
		this.star = star;
	}

	public ITextureRegion getThunder() {
		return thunder;
	}

	public void setThunder(ITextureRegion thunder) {
		this.thunder = thunder;
	}

	public ITextureRegion getTornado() {
		return tornado;
	}

	public void setTornado(ITextureRegion tornado) {
		this.tornado = tornado;
	}

	public void setIconBoomTTR(ITextureRegion iconBoomTTR) {
		this.iconBoomTTR = iconBoomTTR;
	}

	public ITextureRegion getIconThunderTTR() {
		return iconThunderTTR;
	}

	public void setIconThunderTTR(ITextureRegion iconThunderTTR) {
		this.iconThunderTTR = iconThunderTTR;
	}

	public ITextureRegion getIconTonadoTTR() {
		return iconTonadoTTR;
	}

	public void setIconTonadoTTR(ITextureRegion iconTonadoTTR) {
		this.iconTonadoTTR = iconTonadoTTR;
	}

	public ITextureRegion getIconHammerTTR() {
		return iconHammerTTR;
	}

	public void setIconHammerTTR(ITextureRegion iconHammerTTR) {
		this.iconHammerTTR = iconHammerTTR;
	}

	public ITextureRegion getIconLuckyTTR() {
		return iconLuckyTTR;
	}

	public void setIconLuckyTTR(ITextureRegion iconLuckyTTR) {
		this.iconLuckyTTR = iconLuckyTTR;
	}

	public ITextureRegion getmTextExcellent() {
		return mTextExcellent;
	}

	public void setmTextExcellent(ITextureRegion mTextExcellent) {
		this.mTextExcellent = mTextExcellent;
	}

	public ITextureRegion getmTextGood() {
		return mTextGood;
	}

	public void setmTextGood(ITextureRegion mTextGood) {
		this.mTextGood = mTextGood;
	}

	public ITextureRegion getmTextPerfect() {
		return mTextPerfect;
	}

	public void setmTextPerfect(ITextureRegion mTextPerfect) {
		this.mTextPerfect = mTextPerfect;
	}

	public ITextureRegion getmTextNextLevel() {
		return mTextNextLevel;
	}

	public void setmTextNextLevel(ITextureRegion mTextNextLevel) {
		this.mTextNextLevel = mTextNextLevel;
	}

	public TiledTextureRegion getmEffectBomTTR() {
		return mEffectBomTTR;
	}

	public void setmEffectBomTTR(TiledTextureRegion mEffectBomTTR) {
		this.mEffectBomTTR = mEffectBomTTR;
	}

	public TiledTextureRegion getmEffectThunderHTTR() {
		return mEffectThunderHTTR;
	}

	public void setmEffectThunderHTTR(TiledTextureRegion mEffectThunderHTTR) {
		this.mEffectThunderHTTR = mEffectThunderHTTR;
	}

	public TiledTextureRegion getmEffectThunderVTTR() {
		return mEffectThunderVTTR;
	}

	public void setmEffectThunderVTTR(TiledTextureRegion mEffectThunderVTTR) {
		this.mEffectThunderVTTR = mEffectThunderVTTR;
	}

	public ITextureRegion getBtnPauseTTR() {
		return btnPauseTTR;
	}

	public void setBtnPauseTTR(ITextureRegion btnPauseTTR) {
		this.btnPauseTTR = btnPauseTTR;
	}

	/**
	 * Returns the array itself rather than a copy, so writes into its slots are seen by every
	 * other holder of it.
	 */
	public ITextureRegion[] getItemTTR() {
		return itemTTR;
	}

	/**
	 * Replacing the array before loadResource changes how many item files the loop reads; for
	 * example, a length of 5 reads item0.png to item4.png.
	 */
	public void setItemTTR(ITextureRegion[] itemTTR) {
		this.itemTTR = itemTTR;
	}

	public ITextureRegion getBgIconBottomTTR() {
		return bgIconBottomTTR;
	}

	public void setBgIconBottomTTR(ITextureRegion bgIconBottomTTR) {
		this.bgIconBottomTTR = bgIconBottomTTR;
	}

	public TiledTextureRegion getmEffectHammerTTR() {
		return mEffectHammerTTR;
	}

	public void setmEffectHammerTTR(TiledTextureRegion mEffectHammerTTR) {
		this.mEffectHammerTTR = mEffectHammerTTR;
	}

	public ITextureRegion getmEffectTonado() {
		return mEffectTonado;
	}

	public void setmEffectTonado(ITextureRegion mEffectTonado) {
		this.mEffectTonado = mEffectTonado;
	}

	public ITextureRegion getBgCoinTTR() {
		return bgCoinTTR;
	}

	public void setBgCoinTTR(ITextureRegion bgCoinTTR) {
		this.bgCoinTTR = bgCoinTTR;
	}

	public ITextureRegion getBgItemTTR() {
		return bgItemTTR;
	}

	public void setBgItemTTR(ITextureRegion bgItemTTR) {
		this.bgItemTTR = bgItemTTR;
	}

	public ITextureRegion getBgNotiTTR() {
		return bgNotiTTR;
	}

	public void setBgNotiTTR(ITextureRegion bgNotiTTR) {
		this.bgNotiTTR = bgNotiTTR;
	}

	public ITextureRegion getBgShopTTR() {
		return bgShopTTR;
	}

	public void setBgShopTTR(ITextureRegion bgShopTTR) {
		this.bgShopTTR = bgShopTTR;
	}

	public ITextureRegion getTxtBoomTTR() {
		return txtBoomTTR;
	}

	public void setTxtBoomTTR(ITextureRegion txtBoomTTR) {
		this.txtBoomTTR = txtBoomTTR;
	}

	public ITextureRegion getTxtHammerTTR() {
		return txtHammerTTR;
	}

	public void setTxtHammerTTR(ITextureRegion txtHammerTTR) {
		this.txtHammerTTR = txtHammerTTR;
	}

	public ITextureRegion getTxtLuckyTTR() {
		return txtLuckyTTR;
	}

	public void setTxtLuckyTTR(ITextureRegion txtLuckyTTR) {
		this.txtLuckyTTR = txtLuckyTTR;
	}

	public ITextureRegion getTxtThunderTTR() {
		return txtThunderTTR;
	}

	public void setTxtThunderTTR(ITextureRegion txtThunderTTR) {
		this.txtThunderTTR = txtThunderTTR;
	}

	public ITextureRegion getTxtTornadoTTR() {
		return txtTornadoTTR;
	}

	public void setTxtTornadoTTR(ITextureRegion txtTornadoTTR) {
		this.txtTornadoTTR = txtTornadoTTR;
	}

	public ITextureRegion getBtnCloseTTR() {
		return btnCloseTTR;
	}

	public void setBtnCloseTTR(ITextureRegion btnCloseTTR) {
		this.btnCloseTTR = btnCloseTTR;
	}

	public ITextureRegion getBtnShopTTR() {
		return btnShopTTR;
	}

	public void setBtnShopTTR(ITextureRegion btnShopTTR) {
		this.btnShopTTR = btnShopTTR;
	}

	public ITextureRegion getItemWhite() {
		return itemWhite;
	}

	public void setItemWhite(ITextureRegion itemWhite) {
		this.itemWhite = itemWhite;
	}

	public ITextureRegion getBgNotiPlay() {
		return bgNotiPlay;
	}

	public void setBgNotiPlay(ITextureRegion bgNotiPlay) {
		this.bgNotiPlay = bgNotiPlay;
	}
	/**
	 * Framed star booster animation of six frames, as loaded by loadResource.
	 */
	public TiledTextureRegion getmStarBoosterEffects() {
		return mStarBoosterEffects;
	}
	
	public void setmStarBoosterEffects(TiledTextureRegion mStarBoosterEffects) {
		this.mStarBoosterEffects = mStarBoosterEffects;
	}
	
	public ITextureRegion getStarBoosterIcon() {
		return starBoosterIcon;
	}
	
	public void setStarBoosterIcon(ITextureRegion starBoosterIcon) {
		this.starBoosterIcon = starBoosterIcon;
	}
}
