// Stand-in for the Pangle ad SDK (no ad network here): it keeps the app id and hands out the ad
// manager. The Pangle stand-ins answer through standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static String appId;

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
