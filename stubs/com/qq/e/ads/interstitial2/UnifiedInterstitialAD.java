// Stand-in for the Tencent ad SDK's full-screen interstitial: a load answers on the main looper; a
// shown ad plays for GDTAdSdk.VIDEO_MS and closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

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

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTAdSdk.takeLoadError();
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                valid = true;
                listener.onADReceive();
                listener.onVideoCached();
            }
        }, 0);
    }

    public boolean isValid() {
        return valid;
    }

    public void showFullScreenAD(Activity activity) {
        if (!valid)
            return;
        valid = false;
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                if (mediaListener != null)
                    mediaListener.onVideoStart();
            }
        }, 0);
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null)
                    mediaListener.onVideoComplete();
                listener.onADClosed();
            }
        }, GDTAdSdk.VIDEO_MS);
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
