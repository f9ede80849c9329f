// Stand-in for the Tencent ad SDK's rewarded video: a load answers on the main looper; a shown
// video plays for StandInAds.VIDEO_MS and closes, rewarded unless the skip switch was set.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;

import standin.StandInAds;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean valid = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        StandInAds.load(() -> {
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, code -> listener.onError(new AdError(code, "no ad")));
    }

    public VideoAdValidity checkValidity() {
        return valid ? VideoAdValidity.VALID : VideoAdValidity.INVALID;
    }

    public void showAD(Activity activity) {
        if (!valid)
            return;
        valid = false;
        StandInAds.play(() -> {
            listener.onADShow();
            listener.onADExpose();
        }, skipped -> {
            if (!skipped) {
                listener.onVideoComplete();
                // The transId is built locally from posId and the clock, not issued by an ad
                // server as in the Tencent SDK.
                listener.onReward(Collections.<String, Object>singletonMap("transId", posId + "-" + System.currentTimeMillis()));
            }
            listener.onADClose();
        });
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
