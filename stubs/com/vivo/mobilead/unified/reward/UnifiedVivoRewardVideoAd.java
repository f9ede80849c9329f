// Stand-in for the vivo ad SDK's rewarded video: a load answers on the main looper; a shown video
// plays for StandInAds.VIDEO_MS and closes, rewarded unless the skip switch was set.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.StandInAds;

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
        StandInAds.load(() -> {
            ready = true;
            listener.onAdReady();
            if (mediaListener != null)
                mediaListener.onVideoCached();
        }, code -> listener.onAdFailed(new VivoAdError(code, "no ad")));
    }

    /**
     * The activity is ignored; the ad opens no screen of its own here, only timed callbacks.
     */
    public void showAd(Activity activity) {
        if (!ready)
            return;
        ready = false;
        StandInAds.play(() -> {
            listener.onAdShow();
            if (mediaListener != null)
                mediaListener.onVideoStart();
        }, skipped -> {
            if (!skipped) {
                if (mediaListener != null)
                    mediaListener.onVideoCompletion();
                listener.onRewardVerify();
            }
            listener.onAdClose();
        });
    }
}
