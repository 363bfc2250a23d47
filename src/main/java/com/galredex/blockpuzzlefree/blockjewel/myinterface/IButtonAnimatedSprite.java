/*
 * Declares the touch callbacks for an AnimatedSprite button: click, down, move, move out and up.
 * Each receives the sprite and returns one.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onClick(final AnimatedSprite view);

	public AnimatedSprite onDown(final AnimatedSprite view);

	public AnimatedSprite onMove(final AnimatedSprite view);

	public AnimatedSprite onMoveOut(final AnimatedSprite view);

	public AnimatedSprite onUp(final AnimatedSprite view);
}
