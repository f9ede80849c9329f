package com.galritix.unicornfoodfair;

import android.app.Application;

import com.common.ads.util.AILINAdsSDK;

/**
 * Starts the ad config download when the app starts.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 40 is the platform code that AppActivity.getPlatformCode gives.
        AILINAdsSDK.getInstance().init(this, 40);
    }
}
