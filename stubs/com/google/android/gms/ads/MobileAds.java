// Stand-in for Google Mobile Ads: no ad network here, it only records that the SDK was started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static Context initializedContext;

    public static void initialize(Context context) {
        initializedContext = context;
    }

    public static boolean isInitialized() {
        return initializedContext != null;
    }
}
