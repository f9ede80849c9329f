/*
 * Puts the current game activity into immersive full screen by posting the window flag change to
 * that activity's UI thread.
 */
package com.common.rf;

import android.app.Activity;
import android.view.View;

import com.common.android.LaunchActivity;

public class Cocos2dxReflectionHelper {

    /**
     * Hides the status and navigation bars of the game activity (immersive; a swipe shows them for
     * a moment).
     */
    public static void hieUI() {
        final Activity activity = LaunchActivity.actInstance;
        // Before any game activity exists there is no window to change, so nothing happens.
        if (activity == null)
            return;
        // Posting lets callers on any thread use this, since view flags are changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }
}
