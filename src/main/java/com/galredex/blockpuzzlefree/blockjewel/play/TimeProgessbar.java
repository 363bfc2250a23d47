/*
 * Shows a countdown bar made of two sprites at the same spot, a fixed background and a top sprite
 * whose width shrinks on a 0.01 s timer registered on the main scene. startTimeAttach sets the
 * step and starts the timer, and each unpaused tick narrows the bar and counts one tick. Below a
 * tenth of the starting width the alarm plays once. At zero width the timer removes itself and
 * tells the listener. isPause freezes the bar while the timer keeps running, and pauseTimeAttach
 * and resetTimeAttach unregister the timer instead.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.ITimeProgessbar;
import com.galredex.blockpuzzlefree.blockjewel.object.ObjectJewelsDeluxe;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimeProgessbar extends ObjectJewelsDeluxe {

	ITimeProgessbar mITimeProgessbar;
	/**
	 * While true, ticks still fire but change neither the width nor the tick count.
	 */
	boolean isPause = false;

	TimerHandler mTimerHandler = null;

	int time = 0;
	/**
	 * Ticks that ran while not paused, one per 0.01 s, set back to zero only by startTimeAttach.
	 */
	int countTime = 0;
	/**
	 * Set on the first tick below a tenth of the starting width so the alarm sounds once.
	 */
	boolean isCheckAlert = false;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	VertexBufferObjectManager mVertexBufferObjectManager;

	ITextureRegion mTimeTTR;

	Sprite mProgessbarBg;
	Sprite mProgessbarTop;

	public TimeProgessbar(final PlayGame mMainGame) {
		super(mMainGame);

		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();

		float pXStar = 116;
		float pYStar = 156;

		ITextureRegion mBgTTR = mMainGame.loadTextureRegion("Play/", "progessbarBg2.png", 488, 25, mListBitmapTextureAtlas);

		mTimeTTR = mMainGame.loadTextureRegion("Play/", "progessbarTop2.png", 488, 25, mListBitmapTextureAtlas);

		mProgessbarBg = new Sprite(pXStar, pYStar, mBgTTR, mVertexBufferObjectManager);
		mProgessbarTop = new Sprite(pXStar, pYStar, mTimeTTR, mVertexBufferObjectManager);
		// The top sprite is attached after the background, so it draws over it and its shrinking
		// width shows the time left.
		mMainGame.mRectangleBG.attachChild(mProgessbarBg);
		mMainGame.mRectangleBG.attachChild(mProgessbarTop);
	}

	public void startTimeAttach(int timetmp) {
		countTime = 0;
		this.time = timetmp;

		// width removed per 0.01s tick so the bar empties after timetmp seconds
		final float pWidth = mProgessbarTop.getWidth() / (timetmp * 100);
		// Kept as the base for the one-tenth alarm mark. For example, a bar 488 wide with timetmp
		// 60 loses about 0.081 per tick over 6000 ticks and alarms below 48.8.
		final float pWProgessbarTop = mProgessbarTop.getWidth();
		mTimerHandler = new TimerHandler(0.01f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (!isPause) {
					float pW = mProgessbarTop.getWidth() - pWidth;
					mProgessbarTop.setWidth(pW);

					// The handler unregisters itself here, so endTimeAttach reaches the listener,
					// if one is set, once per start.
					if (pW <= 0) {
						mMainGame.getMainScene().unregisterUpdateHandler(pTimerHandler);
						if (mITimeProgessbar != null) {
							mITimeProgessbar.endTimeAttach();
						}
					}
					countTime++;
					if (mProgessbarTop.getWidth() < (pWProgessbarTop / 10) && !isCheckAlert) {
						isCheckAlert = true;
						mMainGame.mManagerSound.alarm_Play();
					}
				}

			}
		});
		mMainGame.getMainScene().registerUpdateHandler(mTimerHandler);
	}

	public int getTimeAttach() {
		// Integer division truncates to whole seconds of unpaused ticks: 250 ticks return 2.
		return countTime / 100;
	}

	public void resetTimeAttach() {
		if (mTimerHandler != null) {
			mMainGame.getMainScene().unregisterUpdateHandler(mTimerHandler);
		}
		// Refills the bar to the background's width, and countTime stays as it is until the next
		// start.
		mProgessbarTop.setWidth(mProgessbarBg.getWidth());
	}

	public void pauseTimeAttach() {
		if (mTimerHandler != null) {
			mMainGame.getMainScene().unregisterUpdateHandler(mTimerHandler);
		}
	}

	public ITimeProgessbar getmITimeProgessbar() {
		return mITimeProgessbar;
	}

	public void setmITimeProgessbar(ITimeProgessbar mITimeProgessbar) {
		this.mITimeProgessbar = mITimeProgessbar;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

}
