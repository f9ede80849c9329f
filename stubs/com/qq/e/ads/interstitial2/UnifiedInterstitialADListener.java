// Stand-in for the Tencent ad SDK: interstitial events.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onRenderSuccess();

    void onRenderFail();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();

    void onNoAD(AdError error);

    void onVideoCached();
}
