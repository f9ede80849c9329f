/*
 * The game's GL surface view, adding nothing to the Cocos2d-x view it extends.
 */
package com.common.lqview;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view.
 */
public class LQ_glView extends Cocos2dxGLSurfaceView {

    public LQ_glView(Context context) {
        super(context);
    }
}
