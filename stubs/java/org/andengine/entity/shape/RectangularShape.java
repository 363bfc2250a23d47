// Stand-in for AndEngine's RectangularShape: an entity with a width and a height.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * The size is unscaled; it is scaled about its middle unless told otherwise. It is hit where a
 * point falls inside it once its own and its parents' positions and scales are applied.
 */
public abstract class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        setScaleCenter(pWidth / 2, pHeight / 2);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] bounds = getSceneBounds();
        return pX >= bounds[0] && pX < bounds[2] && pY >= bounds[1] && pY < bounds[3];
    }

    // The two shapes' scene bounds overlap.
    public boolean collidesWith(RectangularShape pOtherShape) {
        float[] bounds = getSceneBounds();
        float[] otherBounds = pOtherShape.getSceneBounds();
        return bounds[0] < otherBounds[2] && otherBounds[0] < bounds[2]
                && bounds[1] < otherBounds[3] && otherBounds[1] < bounds[3];
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    // Left, top, right, bottom in scene coordinates.
    private float[] getSceneBounds() {
        // Only two corners are mapped; AndEngine maps all four, so a rotated shape hits
        // differently.
        float[] topLeft = convertLocalToSceneCoordinates(0, 0);
        float[] bottomRight = convertLocalToSceneCoordinates(mWidth, mHeight);
        return new float[] {
                Math.min(topLeft[0], bottomRight[0]), Math.min(topLeft[1], bottomRight[1]),
                Math.max(topLeft[0], bottomRight[0]), Math.max(topLeft[1], bottomRight[1])};
    }
}
