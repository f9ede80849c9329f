// Stand-in for the Tencent ad SDK's banner view: a load fills it with plain text on the main
// looper; it reports its exposure when it comes into view, and a tap on it is a tap on its close mark.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener listener;
    private boolean destroyed = false;

    public UnifiedBannerView(Activity activity, String posId, final UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 150, 80));
        setOnClickListener(v -> listener.onADClosed());
    }

    public void loadAD() {
        StandInAds.load(() -> {
            if (destroyed)
                return;
            setText("腾讯广告  ✕");
            listener.onADReceive();
        }, code -> {
            if (!destroyed)
                listener.onNoAD(new AdError(code, "no ad"));
        });
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && getText().length() > 0)
            listener.onADExposure();
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
