/*
 * Declares the same five touch callbacks for a plain Sprite. Each receives the sprite and returns
 * a Sprite.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public Sprite onClick(final Sprite view);

	public Sprite onDown(final Sprite view);

	public Sprite onMove(final Sprite view);

	public Sprite onMoveOut(final Sprite view);

	public Sprite onUp(final Sprite view);
}
