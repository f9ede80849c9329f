// Stand-in for the Tencent ad SDK (no ad network here): it keeps the app id. The Tencent
// stand-ins answer through standin.StandInAds.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
