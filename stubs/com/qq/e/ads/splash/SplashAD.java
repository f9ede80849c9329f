// Stand-in for the Tencent ad SDK's splash: a fetch fills the container with a plain text view on
// the main looper, and the splash is dismissed after a countdown of StandInAds.VIDEO_MS.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored; the Tencent SDK waits at most that long for a fill.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setDeveloperLogo(int logoRes) {
    }

    public void fetchFullScreenAndShowIn(final ViewGroup container) {
        StandInAds.load(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            TextView adView = new TextView(activity);
            adView.setText("腾讯开屏广告");
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(0, 150, 80));
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            listener.onADExposure();
            // A single tick of VIDEO_MS, where the Tencent SDK ticks through the countdown.
            listener.onADTick(StandInAds.VIDEO_MS);
            StandInAds.post(listener::onADDismissed, StandInAds.VIDEO_MS);
        }, code -> listener.onNoAD(new AdError(code, "no ad")));
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
    }

    public void sendWinNotification(int price) {
    }
}
