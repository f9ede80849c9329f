package com.common.ads;

/**
 * Process-wide flag set while any full-screen ad (or a splash screen) is up.
 */
public class FullScreenAds {
    private static boolean isShowing = false;

    public static boolean isFullScreenAdsShowing() {
        return isShowing;
    }

    public static void setFullScreenAdsShowing(boolean showing) {
        isShowing = showing;
    }
}
