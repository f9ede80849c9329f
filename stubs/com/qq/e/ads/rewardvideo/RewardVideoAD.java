// Stand-in for the Tencent ad SDK's rewarded video: a load answers on the main looper; a shown
// video plays for GDTAdSdk.VIDEO_MS and closes, rewarded unless the skip switch was set.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;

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
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTAdSdk.takeLoadError();
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                valid = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, 0);
    }

    public VideoAdValidity checkValidity() {
        return valid ? VideoAdValidity.VALID : VideoAdValidity.INVALID;
    }

    public void showAD(Activity activity) {
        if (!valid)
            return;
        valid = false;
        final boolean skip = GDTAdSdk.takeSkip();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        }, 0);
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!skip) {
                    listener.onVideoComplete();
                    listener.onReward(Collections.<String, Object>singletonMap("transId", posId + "-" + System.currentTimeMillis()));
                }
                listener.onADClose();
            }
        }, GDTAdSdk.VIDEO_MS);
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
