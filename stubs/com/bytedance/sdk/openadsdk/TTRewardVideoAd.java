// Stand-in for the Pangle ad SDK's rewarded video: a shown video plays for StandInAds.VIDEO_MS and
// closes, rewarded unless the skip switch was set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        final RewardAdInteractionListener l = listener;
        StandInAds.play(l::onAdShow, skipped -> {
            if (skipped) {
                l.onSkippedVideo();
            } else {
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "Reward", 0, "");
            }
            l.onAdClose();
        });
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
