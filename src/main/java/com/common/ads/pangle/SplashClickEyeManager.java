package com.common.ads.pangle;

/**
 * Holds whether a splash may shrink into a floating "click eye" window when it ends.
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager instance;
    private boolean isSupportSplashClickEye = false;

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        isSupportSplashClickEye = isSupport;
    }
}
