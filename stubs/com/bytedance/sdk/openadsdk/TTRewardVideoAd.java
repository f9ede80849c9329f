// Stand-in for the Pangle ad SDK's rewarded video: a shown video plays for TTAdSdk.VIDEO_MS and
// closes, rewarded unless the skip switch was set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        final RewardAdInteractionListener l = listener;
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
                if (skip) {
                    l.onSkippedVideo();
                } else {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "Reward", 0, "");
                }
                l.onAdClose();
            }
        }, TTAdSdk.VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
