// Stand-in for the Pangle ad SDK's loader: each load answers on the main looper with an ad, or
// with the error that the TTAdSdk switch holds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                int code = TTAdSdk.takeLoadError();
                if (code != 0) {
                    listener.onError(code, "no ad for " + adSlot.getCodeId());
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        }, 0);
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                int code = TTAdSdk.takeLoadError();
                if (code != 0) {
                    listener.onError(code, "no ad for " + adSlot.getCodeId());
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        }, 0);
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                int code = TTAdSdk.takeLoadError();
                if (code != 0) {
                    listener.onError(code, "no ad for " + adSlot.getCodeId());
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, 0);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onSplashAdLoad(TTSplashAd ad);

        void onError(int code, String message);

        void onTimeout();
    }
}
