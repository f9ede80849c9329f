// Stand-in for the Pangle ad SDK's full-screen video: a shown video plays for TTAdSdk.VIDEO_MS and
// closes, skipped if the skip switch was set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        final boolean skip = TTAdSdk.takeSkip();
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        }, 0);
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (skip)
                    l.onSkippedVideo();
                else
                    l.onVideoComplete();
                l.onAdClose();
            }
        }, TTAdSdk.VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
