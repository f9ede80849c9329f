// Stand-in for the Pangle ad SDK's splash: a plain text view; once a listener is set it reports the
// show, and the time-over after a countdown of StandInAds.VIDEO_MS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import standin.StandInAds;

public class TTSplashAd {
    private final TextView splashView;

    TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("穿山甲开屏广告");
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.rgb(230, 80, 40));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        StandInAds.post(() -> listener.onAdShow(splashView, 1), 0);
        StandInAds.post(listener::onAdTimeOver, StandInAds.VIDEO_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
