/*
 * Declares a single callback, endTimeAttach, which takes no arguments and returns nothing.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

public interface ITimeProgessbar {
	public void endTimeAttach();
}
