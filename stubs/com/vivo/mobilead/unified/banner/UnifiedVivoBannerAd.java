// Stand-in for the vivo ad SDK's banner: a load hands over a plain text view on the main looper;
// the view reports its show when it is attached, and a tap on it is a tap on its close mark.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import standin.StandInAds;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed = false;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(() -> {
            if (destroyed)
                return;
            TextView adView = new TextView(activity) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    listener.onAdShow();
                }
            };
            adView.setText("vivo 广告  ✕");
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(65, 95, 255));
            adView.setOnClickListener(v -> listener.onAdClose());
            listener.onAdReady(adView);
        }, code -> {
            if (!destroyed)
                listener.onAdFailed(new VivoAdError(code, "no ad"));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
