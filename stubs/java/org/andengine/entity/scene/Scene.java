// Stand-in for AndEngine's Scene: the root of an entity tree, with its touch areas.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A touch is offered to the areas under it (the first registered first, or the last registered
 * first once the traversal is front to back) until one takes it. With binding on, the area that
 * takes a DOWN gets the MOVEs and the UP that follow, wherever they fall.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = Collections.synchronizedList(new ArrayList<ITouchArea>());
    private volatile boolean mOnAreaTouchTraversalFrontToBack;
    private volatile boolean mTouchAreaBindingOnActionDownEnabled;
    private volatile ITouchArea mBoundTouchArea;
    private SpriteBackground mBackground;

    public void setBackground(SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public SpriteBackground getBackground() {
        return mBackground;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // One area is bound for every touch here; AndEngine binds one per pointer.
        ITouchArea boundTouchArea = mBoundTouchArea;
        if (boundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
            if (pSceneTouchEvent.isActionUp()) {
                mBoundTouchArea = null;
            }
            return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
        }
        List<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
        if (mOnAreaTouchTraversalFrontToBack) {
            Collections.reverse(touchAreas);
        }
        for (ITouchArea touchArea : touchAreas) {
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mBoundTouchArea = touchArea;
                }
                return true;
            }
        }
        return false;
    }

    private static boolean onAreaTouchEvent(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent) {
        float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
