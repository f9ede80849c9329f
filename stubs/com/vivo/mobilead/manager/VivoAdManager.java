// Stand-in for the vivo ad SDK (no ad network here). It keeps the app id, answers on the main
// looper, and holds the switches that only tests set: the next load fails with a given code, the
// next rewarded video is skipped.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    /** How long a shown video plays before it closes. */
    public static final long VIDEO_MS = 5000;
    private static final VivoAdManager instance = new VivoAdManager();
    private static int nextLoadError = 0;
    private static boolean skipNextVideo = false;
    private String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId, final VInitCallback callback) {
        this.appId = appId;
        post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        }, 0);
    }

    /** No ad activity of its own here, so no navigation bar to repair. */
    public void repairNavigationBar(boolean repair) {
    }

    public String getAppId() {
        return appId;
    }

    /** Test switch: the next ad load fails with this code. */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /** Test switch: the next rewarded video is closed before its end. */
    public static void skipNextVideo() {
        skipNextVideo = true;
    }

    /** The error for this load, or null for a fill; clears the switch. */
    public static VivoAdError takeLoadError() {
        int code = nextLoadError;
        nextLoadError = 0;
        return code == 0 ? null : new VivoAdError(code, "no ad");
    }

    public static boolean takeSkip() {
        boolean skip = skipNextVideo;
        skipNextVideo = false;
        return skip;
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
