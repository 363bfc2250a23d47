// Stand-in for AndEngine's HUD: a scene that the camera keeps above the main scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
