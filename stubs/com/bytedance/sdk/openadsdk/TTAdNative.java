// Stand-in for the Pangle ad SDK's loader: each load answers on the main looper with an ad, or
// with the error that the StandInAds switch holds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandInAds;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        StandInAds.load(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        }, code -> listener.onError(code, "no ad for " + adSlot.getCodeId()));
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        StandInAds.load(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }, code -> listener.onError(code, "no ad for " + adSlot.getCodeId()));
    }

    /**
     * The timeout argument is ignored and onTimeout is never called, unlike the Pangle SDK, which
     * reports a timeout when no splash loads within that many milliseconds.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        StandInAds.load(() -> listener.onSplashAdLoad(new TTSplashAd(context)),
                code -> listener.onError(code, "no ad for " + adSlot.getCodeId()));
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
