/*
 * Plays the menu's click effect and its looping menu track, reading the same sound and music
 * preference keys as ManagerSound. There is no constructor work, so until load runs both clips are
 * null and both flags false, and every play call does nothing. Menu music plays and pauses go
 * through ManagerSound's single-thread executor, queued in order with in-game music.
 */
package com.galredex.blockpuzzlefree.blockjewel.sound;

import android.util.Log;

import base.libs.andengine.BaseGame;

import java.io.IOException;

import mylibsutil.util.SharePrefUtils;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSoundMenu {
	Engine mEngine;
	BaseGame mBaseGame;

	Sound click_button;
	Music music_menu;

	// -------------- share preferences
	boolean soundOn;
	boolean musicOn;

	public void load(Engine mEngine, BaseGame mBaseGame) {
		this.mEngine = mEngine;
		this.mBaseGame = mBaseGame;

		SoundFactory.setAssetBasePath("Music/");
		MusicFactory.setAssetBasePath("Music/");
		try {

			click_button = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), mBaseGame, "touchItemNext.ogg");

			music_menu = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), mBaseGame, "music_menu.ogg");

			// As in ManagerSound, a failed load skips these lines and leaves both flags false.
			soundOn = SharePrefUtils.getBoolean("sound", true);
			musicOn = SharePrefUtils.getBoolean("music", true);

		} catch (IOException e) {
			Log.e("", "==================================== e = "
					+ e.toString());
		}
	}

	//------ sound
	public void click_button() {
		soundPlay(click_button);
	}

	//------ music
	public void music_menu_Play() {
		if (music_menu != null) {
			music_menu.setLooping(true);
			// Full volume, where the in-game music plays at 0.8.
			music_menu.setVolume(1f);
			musicPlay(music_menu);
		}
	}

	public void music_menu_Stop() {
		musicStop(music_menu);
	}

	private void soundPlay(final Sound sound) {
		if (sound != null && soundOn) {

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
			// Shares ManagerSound's executor, so a menu play queued after a game music pause runs
			// after it.
			ManagerSound.MUSIC_THREAD.execute(new Runnable() {
				@Override
				public void run() {
					music.play();
				}
			});

		}
	}

	public void musicTypeSoundPlay(final Music music) {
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
		if (music != null) {
			// The pause is queued whatever the music flag says, in order behind earlier plays.
			ManagerSound.MUSIC_THREAD.execute(new Runnable() {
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
		// Changes only this object's flag and the stored value. A ManagerSound that already loaded
		// keeps the value it read.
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
