// Stand-in for AndEngine's RenderSurfaceView: a plain View that a layout inflates; draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Giving it its renderer stands for the surface being created.
 */
public class RenderSurfaceView extends View {
    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setRenderer(Engine pEngine, BaseGameActivity pBaseGameActivity) {
        // At once here, not later from a GL thread.
        pBaseGameActivity.onSurfaceCreated();
    }
}
