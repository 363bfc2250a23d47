/*
 * Resolves the configuration for a 1-based level number. When the static dataLevel holds a
 * non-empty list, the level is looked up in that list, and out-of-range numbers are clamped to the
 * first or last entry. Otherwise a new DataItemLevel is built from a hard-coded table that covers
 * levels 1 to 55. The cached path applies only after dataLevel has been assigned, and neither path
 * consults totalLevels.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import com.galredex.blockpuzzlefree.blockjewel.model.DataAllLevelCached;

public class DefineLevel {
	/**
	 * Read on each call without copying, so replacing this object or its list changes what later
	 * calls return.
	 */
	public static DataAllLevelCached dataLevel;

	/**
	 * On the cached path this returns the list element itself, so a caller's changes to it show in
	 * later calls. The table path builds a new object on every call.
	 */
	public static DataItemLevel get(int indexLevel) {
		DataItemLevel mDataItemLevel = null;
		if (dataLevel != null && dataLevel.getLevelConfigs() != null
				&& !dataLevel.getLevelConfigs().isEmpty()) {
			// Clamp the 1-based level into the cached config list
			int size = dataLevel.getLevelConfigs().size();
			// Example: with 30 cached entries, level 1 gives index 0, level 0 or -5 also gives
			// index 0, and level 31 or 100 gives index 29.
			int levelDefine = indexLevel - 1;
			if (levelDefine < 0) {
				levelDefine = 0;
			}
			// The list is non-empty here, so size - 1 is always a valid index.
			if (levelDefine >= size) {
				levelDefine = size - 1;
			}
			mDataItemLevel = dataLevel.getLevelConfigs().get(levelDefine);
		} else {
			// No cached configs: use the built-in level table
			int level, score, taget, time, lock;
			// Starting every field at zero means a number with no case, such as 0 or 56, falls
			// through the switch and yields all zeros.
			level = 0;
			score = 0;
			taget = 0;
			time = 0;
			lock = 0;
			// Each case sets level to its own number, score to 0 and lock to 1, plus its own
			// target and time. Targets rise strictly, from 500 at level 1 to 138000 at level 55.
			switch (indexLevel) {
			case 1:
				level = 1;
				score = 0;
				taget = 500;
				time = 300;
				lock = 1;
				break;

			case 2:
				level = 2;
				score = 0;
				taget = 1200;
				time = 300;
				lock = 1;
				break;
			case 3:
				level = 3;
				score = 0;
				taget = 2500;
				time = 300;
				lock = 1;
				break;
			case 4:
				level = 4;
				score = 0;
				taget = 3550;
				time = 300;
				lock = 1;
				break;
			case 5:
				level = 5;
				score = 0;
				taget = 5050;
				time = 300;
				lock = 1;
				break;
			case 6:
				level = 6;
				score = 0;
				taget = 7850;
				time = 300;
				lock = 1;
				break;
			case 7:
				level = 7;
				score = 0;
				taget = 10750;
				time = 300;
				lock = 1;
				break;
			case 8:
				level = 8;
				score = 0;
				taget = 13110;
				time = 300;
				lock = 1;
				break;
			case 9:
				level = 9;
				score = 0;
				taget = 15110;
				time = 300;
				lock = 1;
				break;

			case 10:
				level = 10;
				score = 0;
				taget = 16910;
				time = 300;
				lock = 1;
				break;
			case 11:
				level = 11;
				score = 0;
				taget = 18310;
				time = 300;
				lock = 1;
				break;
			case 12:
				level = 12;
				score = 0;
				taget = 20030;
				time = 300;
				lock = 1;
				break;
			case 13:
				level = 13;
				score = 0;
				taget = 21932;
				time = 300;
				lock = 1;
				break;
			case 14:
				level = 14;
				score = 0;
				taget = 24032;
				time = 300;
				lock = 1;
				break;
			case 15:
				level = 15;
				score = 0;
				taget = 26943;
				time = 300;
				lock = 1;
				break;
			case 16:
				level = 16;
				score = 0;
				taget = 28532;
				// Time rises from 300 to 350 starting at level 16, though levels 21 and 26 are set
				// back to 300.
				time = 350;
				lock = 1;
				break;
			case 17:
				level = 17;
				score = 0;
				taget = 29732;
				time = 350;
				lock = 1;
				break;
			case 18:
				level = 18;
				score = 0;
				taget = 31082;
				time = 350;
				lock = 1;
				break;

			case 19:
				level = 19;
				score = 0;
				taget = 32342;
				time = 350;
				lock = 1;
				break;

			case 20:
				level = 20;
				score = 0;
				taget = 33442;
				time = 350;
				lock = 1;
				break;

			case 21:
				level = 21;
				score = 0;
				taget = 34712;
				time = 300;
				lock = 1;
				break;

			case 22:
				level = 22;
				score = 0;
				taget = 36512;
				time = 350;
				lock = 1;
				break;

			case 23:
				level = 23;
				score = 0;
				taget = 38712;
				time = 350;
				lock = 1;
				break;

			case 24:
				level = 24;
				score = 0;
				taget = 41612;
				time = 350;
				lock = 1;
				break;

			case 25:
				level = 25;
				score = 0;
				taget = 43392;
				time = 350;
				lock = 1;
				break;

			case 26:
				level = 26;
				score = 0;
				taget = 44942;
				time = 300;
				lock = 1;
				break;

			case 27:
				level = 27;
				score = 0;
				taget = 46192;
				time = 350;
				lock = 1;
				break;
			case 28:
				level = 28;
				score = 0;
				taget = 47648;
				time = 350;
				lock = 1;
				break;
			case 29:
				level = 29;
				score = 0;
				taget = 49527;
				time = 350;
				lock = 1;
				break;

			case 30:
				level = 30;
				score = 0;
				taget = 51416;
				time = 350;
				lock = 1;
				break;
			case 31:
				level = 31;
				score = 0;
				taget = 53537;
				time = 350;
				lock = 1;
				break;
			case 32:
				level = 32;
				score = 0;
				taget = 54807;
				time = 350;
				lock = 1;
				break;
			case 33:
				level = 33;
				score = 0;
				taget = 56058;
				time = 350;
				lock = 1;
				break;
			case 34:
				level = 34;
				score = 0;
				taget = 57515;
				// Time is 400 for levels 34 through 39.
				time = 400;
				lock = 1;
				break;
			case 35:
				level = 35;
				score = 0;
				taget = 59391;
				time = 400;
				lock = 1;
				break;
			case 36:
				level = 36;
				score = 0;
				taget = 61070;
				time = 400;
				lock = 1;
				break;
			case 37:
				level = 37;
				score = 0;
				taget = 64900;
				time = 400;
				lock = 1;
				break;
			case 38:
				level = 38;
				score = 0;
				taget = 68050;
				time = 400;
				lock = 1;
				break;
			case 39:
				level = 39;
				score = 0;
				taget = 72000;
				time = 400;
				lock = 1;
				break;
			case 40:
				level = 40;
				score = 0;
				taget = 75000;
				// Time is 500 for levels 40 through 50.
				time = 500;
				lock = 1;
				break;
			case 41:
				level = 41;
				score = 0;
				taget = 79000;
				time = 500;
				lock = 1;
				break;
			case 42:
				level = 42;
				score = 0;
				taget = 82000;
				time = 500;
				lock = 1;
				break;
			case 43:
				level = 43;
				score = 0;
				taget = 86000;
				time = 500;
				lock = 1;
				break;

			case 44:
				level = 44;
				score = 0;
				taget = 90500;
				time = 500;
				lock = 1;
				break;
			case 45:
				level = 45;
				score = 0;
				taget = 94500;
				time = 500;
				lock = 1;
				break;
			case 46:
				level = 46;
				score = 0;
				taget = 97500;
				time = 500;
				lock = 1;
				break;

			case 47:
				level = 47;
				score = 0;
				taget = 101500;
				time = 500;
				lock = 1;
				break;
			case 48:
				level = 48;
				score = 0;
				taget = 105500;
				time = 500;
				lock = 1;
				break;
			case 49:
				level = 49;
				score = 0;
				taget = 110000;
				time = 500;
				lock = 1;
				break;

			case 50:
				level = 50;
				score = 0;
				taget = 115000;
				time = 500;
				lock = 1;
				break;
			case 51:
				level = 51;
				score = 0;
				taget = 120000;
				// Time is 900 for levels 51 through 55, the last cases; any higher number falls to
				// the zero defaults.
				time = 900;
				lock = 1;
				break;
			case 52:
				level = 52;
				score = 0;
				taget = 123000;
				time = 900;
				lock = 1;
				break;
			case 53:
				level = 53;
				score = 0;
				taget = 126000;
				time = 900;
				lock = 1;
				break;
			case 54:
				level = 54;
				score = 0;
				taget = 130000;
				time = 900;
				lock = 1;
				break;
			case 55:
				level = 55;
				score = 0;
				taget = 138000;
				time = 900;
				lock = 1;
				break;
			}

			// The values are passed to the constructor in the order level, score, target, time,
			// lock.
			mDataItemLevel = new DataItemLevel(level, score, taget, time, lock);
		}

		return mDataItemLevel;
	}
}
