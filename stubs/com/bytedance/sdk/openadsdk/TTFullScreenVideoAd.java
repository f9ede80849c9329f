// Stand-in for the Pangle ad SDK's full-screen video: a shown video plays for StandInAds.VIDEO_MS
// and closes, skipped if the skip switch was set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        StandInAds.play(l::onAdShow, skipped -> {
            if (skipped)
                l.onSkippedVideo();
            else
                l.onVideoComplete();
            l.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
