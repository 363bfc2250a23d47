package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen settings that each game fills in BaseGame.iniConfigScreen(), before the camera and the
 * engine options are made from them.
 */
public class ConfigScreen {
    /**
     * Zero until iniConfigScreen() sets them; the camera reads them once.
     */
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation;
    // Null means a ratio policy of SCREENWIDTH x SCREENHEIGHT.
    public static RatioResolutionPolicy mRatioResolutionPolicy;

    public static float getCenterY() {
        // 2f keeps the half: a height of 1281 gives 640.5.
        return SCREENHEIGHT / 2f;
    }
}
