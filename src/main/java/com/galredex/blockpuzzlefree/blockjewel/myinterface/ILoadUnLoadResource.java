/*
 * Declares a pair of methods to load and to unload resources.
 */
package com.galredex.blockpuzzlefree.blockjewel.myinterface;

public interface ILoadUnLoadResource {
	public void loadResource();
	public void unLoadResource();
}
