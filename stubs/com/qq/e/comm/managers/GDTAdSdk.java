// Stand-in for the Tencent ad SDK (no ad network here). It keeps the app id, answers on the main
// looper, and holds the switches that only tests set: the next load fails with a given code, the
// next rewarded video is skipped.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    /** How long a shown video plays, and a splash counts down, before it closes. */
    public static final long VIDEO_MS = 5000;
    private static String appId;
    private static int nextLoadError = 0;
    private static boolean skipNextVideo = false;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static String getAppId() {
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
    public static AdError takeLoadError() {
        int code = nextLoadError;
        nextLoadError = 0;
        return code == 0 ? null : new AdError(code, "no ad");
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
