/*
 * Loads the game's sound effects and longer clips from the Music/ assets, then reads the sound and
 * music on/off flags from shared preferences. Gameplay code calls the named play methods. Effects
 * start on a fresh thread per call. Music plays and pauses go through the shared single-thread
 * executor, so they run in call order with the menu's. The setters change the flag in memory and
 * also store it under the same keys ManagerSoundMenu reads.
 */
package com.galredex.blockpuzzlefree.blockjewel.sound;

import android.util.Log;

import base.libs.andengine.BaseGame;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mylibsutil.util.SharePrefUtils;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSound {
	Engine mEngine;
	BaseGame mBaseGame;

	/**
	 * brickStar holds TOTAL_BRICKSTAR effects, loaded from brickStar1.ogg through brickStar14.ogg.
	 */
	Sound click_button, brickStar[], popup, touchItemNext, swapItem, bom, hammer;
	/**
	 * Played through musicPlay, so they follow the music flag and wait their turn on MUSIC_THREAD.
	 */
	Music music, txt, thunder, gameover, alarm, win;

	public final int TOTAL_BRICKSTAR = 14;

	// -------------- share preferences
	boolean soundOn;
	boolean musicOn;

	// Music plays and pauses, here and in ManagerSoundMenu, run off the caller's thread, one at a
	// time, in the order asked.
	static final ExecutorService MUSIC_THREAD = Executors.newSingleThreadExecutor();

	/**
	 * Only sizes brickStar, and every entry stays null until load fills it.
	 */
	public ManagerSound() {

		brickStar = new Sound[TOTAL_BRICKSTAR];

	}

	public void load(Engine mEngine, BaseGame mBaseGame) {
		this.mEngine = mEngine;
		this.mBaseGame = mBaseGame;

		// The base path is static on each factory, so it is set before any create call resolves
		// names under Music/.
		SoundFactory.setAssetBasePath("Music/");
		MusicFactory.setAssetBasePath("Music/");
		try {

			click_button = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "touchItemNext.ogg");
			popup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "popup.ogg");
			touchItemNext = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "touchItemNext.ogg");
			swapItem = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "swapItem.ogg");

			bom = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "bom.mp3");
			hammer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "hammer.ogg");

			for (int i = 0; i < brickStar.length; i++) {
				brickStar[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "brickStar" + (i + 1) + ".ogg");
			}
			
			
			this.music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "music.ogg");
			thunder = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "thunder.mp3");
			win = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "win.ogg");
			txt = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "txt.ogg");
			gameover = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "gameover.ogg");
			
			alarm = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "alarm.ogg");
			
			
			// The flags are read only after every asset loads. An IOException skips them and any
			// assets not yet reached, leaving both flags false, so every play call does nothing.
			soundOn = SharePrefUtils.getBoolean("sound", true);
			musicOn = SharePrefUtils.getBoolean("music", true);

		} catch (IOException e) {
			Log.e("", "==================================== e = " + e.toString());
		}
	}

	//------ sound
	public void click_button() {
		soundPlay(click_button);
	}

	// ------------------------
	public void brickStar_Play(int index) {
		// index must be 0 to TOTAL_BRICKSTAR - 1, and any other value throws
		// ArrayIndexOutOfBoundsException.
		soundPlay(brickStar[index]);
	}

	public void swapItem_Play() {
		soundPlay(swapItem);
	}
	public void hammer_Play() {
		soundPlay(hammer);
	}

	public void touchItemNext_Play() {
		soundPlay(touchItemNext);
	}

	public void popup_Play() {
		soundPlay(popup);
	}

	// music ------------------------
	public void thunder_Play() {
		musicPlay(thunder);
	}

	public void bom_Play() {
		soundPlay(bom);
	}
	
	public void txt_play() {
		musicPlay(txt);
	}
	
	public void gameover_play() {
		musicPlay(gameover);
	}
	public void alarm_Play() {
		// The time bar's alarm goes through musicPlay, so it follows the music flag rather than
		// the sound flag.
		musicPlay(alarm);
	}


	public void music_Play() {
		if (music != null) {
			// Looping and volume are set on the caller's thread before the play is queued.
			music.setLooping(true);
			music.setVolume(0.8f);
			musicPlay(music);
		}
	}
	public void win_Play() {
		musicPlay(win);
	}

	public void music_Stop() {
		musicStop(music);
	}

	private void soundPlay(final Sound sound) {
		if (sound != null && soundOn) {

			// A new thread per effect means quick repeated calls can overlap rather than wait for
			// each other.
			new Thread(new Runnable() {
				@Override
				public void run() {
					sound.play();
				}
			}).start();
		}
	}

	public void musicPlay(final Music music) {
		if (music != null && musicOn) {
			MUSIC_THREAD.execute(new Runnable() {
				@Override
				public void run() {
					music.play();
				}
			});

		}
	}

	public void musicTypeSoundPlay(final Music music) {
		// Plays a Music clip as an effect: it is gated by the sound flag and started on its own
		// thread instead of MUSIC_THREAD.
		if (music != null && soundOn) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					music.play();
				}
			}).start();

		}
	}

	public void musicStop(final Music music) {
		// Queued whatever the music flag says, so a track already playing can still be paused
		// after music is turned off. It runs after any play queued earlier.
		if (music != null) {
			MUSIC_THREAD.execute(new Runnable() {
				@Override
				public void run() {
					music.pause();
				}
			});
		}
	}

	// ------------------ setting ----------------
	public void setSound(boolean mSound) {
		soundOn = mSound;
		// Stored under the key ManagerSoundMenu reads in its own load.
		SharePrefUtils.putBoolean("sound", soundOn);
	}

	public boolean getSound() {
		return soundOn;
	}

	public void setMusic(boolean mMusic) {
		musicOn = mMusic;
		SharePrefUtils.putBoolean("music", musicOn);
	}

	public boolean getMusic() {
		return musicOn;
	}
}
