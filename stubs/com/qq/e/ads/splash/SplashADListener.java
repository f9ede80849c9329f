// Stand-in for the Tencent ad SDK: splash events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADClicked();
}
