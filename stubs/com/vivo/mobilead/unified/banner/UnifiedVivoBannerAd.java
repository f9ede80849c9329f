// Stand-in for the vivo ad SDK's banner: a load hands over a plain text view on the main looper;
// the view reports its show when it is attached, and a tap on it is a tap on its close mark.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed = false;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;
                VivoAdError error = VivoAdManager.takeLoadError();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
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
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClose();
                    }
                });
                listener.onAdReady(adView);
            }
        }, 0);
    }

    public void destroy() {
        destroyed = true;
    }
}
