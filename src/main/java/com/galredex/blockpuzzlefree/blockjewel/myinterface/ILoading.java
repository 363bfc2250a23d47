/*
 * Declares two callbacks: one shows the loading-completed state and one closes it.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

public interface ILoading {
	public void showLoadingCompleted();
	
	public void closeLoadingCompleted();

}
