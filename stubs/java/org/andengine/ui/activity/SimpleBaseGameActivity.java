// Stand-in for AndEngine's SimpleBaseGameActivity: the base game activity, as it is.
package org.andengine.ui.activity;

/**
 * Its creation steps (onCreateResources, onCreateScene) live in BaseGameActivity here.
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
