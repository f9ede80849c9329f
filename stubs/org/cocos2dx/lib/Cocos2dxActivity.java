// Stand-in for the Cocos2d-x engine's activity (no native engine here): onCreate makes the
// game's GL view its content and declares the hooks that the game activity overrides.
package org.cocos2dx.lib;

import android.os.Bundle;

import com.common.android.LaunchActivity;

public abstract class Cocos2dxActivity extends LaunchActivity {
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public abstract int getPlatformCode();

    public abstract int getAnalyticsCode();

    public abstract boolean getDebugMode();

    public abstract boolean enableEvent();

    /**
     * The engine hands this activity to its native side here; the stand-in has no native side.
     */
    protected void setupNativeEnvironment() {
    }
}
