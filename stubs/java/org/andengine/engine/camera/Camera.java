// Stand-in for AndEngine's Camera: nothing is drawn, so it only carries the HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    private volatile HUD mHUD;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }
}
