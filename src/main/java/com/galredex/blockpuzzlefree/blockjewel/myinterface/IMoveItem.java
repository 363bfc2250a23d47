/*
 * Declares callbacks for pressing and releasing an Item, plus an end-of-move call that carries
 * three integer counts.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

import com.galredex.blockpuzzlefree.blockjewel.play.Item;

public interface IMoveItem {
	public void onDownItem(Item item);
	public void onUpItem(Item item);
	public void onEndMove(int scoreLineBreak,int countLesLequanHe,int countLesLequanHeFive);
}
