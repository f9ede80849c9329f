package com.common.ads.googleplay;

import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.google.android.gms.ads.MobileAds;

public class GoogleplayInit {

    /**
     * Starts Google Mobile Ads. Its app id comes from the manifest, so the bean may be empty.
     */
    public static void init(AdsInfoBean bean) {
        MobileAds.initialize(AdsSetUp.getInstance().getApplication());
    }
}
