/*
 * Keeps a public reference to the MenuGame given at construction, and holds nothing else.
 */
package com.galredex.blockpuzzlefree.blockjewel.object;

import com.galredex.blockpuzzlefree.blockjewel.MenuGame;

public class ObjectJewelDeluxeMenu {

	public MenuGame mMainGame;

	public ObjectJewelDeluxeMenu(MenuGame mainGame) {
		this.mMainGame = mainGame;
	}

}
