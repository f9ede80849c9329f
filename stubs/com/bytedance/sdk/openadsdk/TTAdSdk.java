// Stand-in for the Pangle ad SDK (no ad network here). It keeps the app id, answers on the main
// looper, and holds the switches that only tests set: the next load fails with a given code (for
// example 40019), the next video is skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** How long a shown video plays, and a splash counts down, before it closes. */
    public static final long VIDEO_MS = 5000;
    private static final TTAdManager adManager = new TTAdManager();
    private static String appId;
    private static int nextLoadError = 0;
    private static boolean skipNextVideo = false;

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** Test switch: the next ad load fails with this code. */
    public static void failNextLoad(int code) {
        nextLoadError = code;
    }

    /** Test switch: the next video is closed before its end. */
    public static void skipNextVideo() {
        skipNextVideo = true;
    }

    /** The error code for this load, or 0 for a fill; clears the switch. */
    public static int takeLoadError() {
        int code = nextLoadError;
        nextLoadError = 0;
        return code;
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
