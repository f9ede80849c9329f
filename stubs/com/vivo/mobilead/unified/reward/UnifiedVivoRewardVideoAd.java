// Stand-in for the vivo ad SDK's rewarded video: a load answers on the main looper; a shown video
// plays for VivoAdManager.VIDEO_MS and closes, rewarded unless the skip switch was set.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready = false;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = VivoAdManager.takeLoadError();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                ready = true;
                listener.onAdReady();
                if (mediaListener != null)
                    mediaListener.onVideoCached();
            }
        }, 0);
    }

    public void showAd(Activity activity) {
        if (!ready)
            return;
        ready = false;
        final boolean skip = VivoAdManager.takeSkip();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null)
                    mediaListener.onVideoStart();
            }
        }, 0);
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (!skip) {
                    if (mediaListener != null)
                        mediaListener.onVideoCompletion();
                    listener.onRewardVerify();
                }
                listener.onAdClose();
            }
        }, VivoAdManager.VIDEO_MS);
    }
}
