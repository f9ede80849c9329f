// Stand-in for the vivo ad SDK's interstitial: a load answers on the main looper; a shown ad plays
// for StandInAds.VIDEO_MS and closes.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.StandInAds;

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
        StandInAds.load(() -> {
            ready = true;
            // Always reports a video ad, whatever the request; the vivo SDK reports the ad's real
            // type.
            listener.onAdReady(true);
            if (mediaListener != null)
                mediaListener.onVideoCached();
        }, code -> listener.onAdFailed(new VivoAdError(code, "no ad")));
    }

    public void showAd() {
        if (!ready)
            return;
        ready = false;
        StandInAds.play(() -> {
            listener.onAdShow();
            if (mediaListener != null)
                mediaListener.onVideoStart();
        }, skipped -> {
            if (mediaListener != null)
                mediaListener.onVideoCompletion();
            listener.onAdClose();
        });
    }
}
