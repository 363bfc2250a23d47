/*
 * Keeps a public reference to the PlayGame given at construction; Background extends it to reach
 * that game.
 */
package com.galredex.blockpuzzlefree.blockjewel.object;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

public class ObjectJewelsDeluxe {

	public PlayGame mMainGame;

	public ObjectJewelsDeluxe(PlayGame mainGame) {
		this.mMainGame = mainGame;
	}

}
