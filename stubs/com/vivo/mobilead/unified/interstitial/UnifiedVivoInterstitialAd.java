// Stand-in for the vivo ad SDK's interstitial: a load answers on the main looper; a shown ad plays
// for VivoAdManager.VIDEO_MS and closes.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean ready = false;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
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
                listener.onAdReady(true);
                if (mediaListener != null)
                    mediaListener.onVideoCached();
            }
        }, 0);
    }

    public void showAd() {
        if (!ready)
            return;
        ready = false;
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
                if (mediaListener != null)
                    mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, VivoAdManager.VIDEO_MS);
    }
}
