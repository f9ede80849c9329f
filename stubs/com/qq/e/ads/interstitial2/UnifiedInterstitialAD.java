// Stand-in for the Tencent ad SDK's full-screen interstitial: a load answers on the main looper; a
// shown ad plays for StandInAds.VIDEO_MS and closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean valid = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * These two options are dropped here; the Tencent SDK applies them to the reward check and to
     * video play.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        StandInAds.load(() -> {
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        }, code -> listener.onNoAD(new AdError(code, "no ad")));
    }

    public boolean isValid() {
        return valid;
    }

    public void showFullScreenAD(Activity activity) {
        if (!valid)
            return;
        valid = false;
        StandInAds.play(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null)
                mediaListener.onVideoStart();
        }, skipped -> {
            if (mediaListener != null)
                mediaListener.onVideoComplete();
            listener.onADClosed();
        });
    }

    /**
     * Bidding results go nowhere here; the Tencent SDK reports them to its network.
     */
    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
