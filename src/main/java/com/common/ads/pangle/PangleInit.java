/*
 * Starts the Pangle SDK on the application with the app id taken from a config bean.
 */
package com.common.ads.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;

public class PangleInit {

    //初始化ad sdk
    public static void init(AdsInfoBean bean) {
        String pangle_app_id = bean.getAds_appid();
        // The id is logged at error level under its own tag before the SDK gets it.
        Log.e("PANGLEAPP_ID", pangle_app_id);
        TTAdSdk.init(AdsSetUp.getInstance().getApplication(), pangle_app_id);
    }
}
