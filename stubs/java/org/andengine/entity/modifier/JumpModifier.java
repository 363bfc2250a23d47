// Stand-in for AndEngine's JumpModifier: a straight move with a jump on the way.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * The entity rises by up to the jump height (up is -y) and comes back down, as a half sine wave.
 */
public class JumpModifier extends DurationEntityModifier {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;
    private final float mJumpHeight;

    public JumpModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, float pJumpHeight) {
        super(pDuration, null);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
        mJumpHeight = pJumpHeight;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        float jump = mJumpHeight * (float) Math.sin(Math.PI * pPercentage);
        pItem.setPosition(mFromX + (mToX - mFromX) * pPercentage, mFromY + (mToY - mFromY) * pPercentage - jump);
    }
}
