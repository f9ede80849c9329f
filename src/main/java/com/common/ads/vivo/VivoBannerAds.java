/*
 * Wraps the vivo unified banner SDK for this app's BannerAds base. preload builds one
 * UnifiedVivoBannerAd on the UI thread, shrinks the panel in landscape, and starts a load. The SDK
 * listener stores the ready view and marks the ad loaded, then shows it if auto-show is on or
 * show() was already asked for. show() attaches that view to adViewPanel. destroy() hides and
 * empties the panel, destroys the SDK banner and resets isInit so the next preload builds a new
 * one. The object registers for activity lifecycle callbacks so it can tear itself down when its
 * host activity is destroyed.
 */
package com.common.ads.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.ads.BannerAds;
import com.common.ads.util.AdsInfoBean;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 横幅广告
 */
public class VivoBannerAds extends BannerAds implements Application.ActivityLifecycleCallbacks {
    /**
     * Log tag shared by every SDK callback below.
     */
    private static String  TAG ="UnifiedVivoBanner";
    private UnifiedVivoBannerAd mVivoBanner;
    private View bannerView = null;
    private AdParams adParams = null;
    /**
     * Guards initAds so repeated preload calls reuse one SDK banner; destroy clears it together
     * with mVivoBanner.
     */
    private boolean isInit = false;

    public VivoBannerAds(Activity activity, AdsInfoBean bean) {
        super(activity, bean);
        // Lets onActivityDestroyed run destroy when the host activity goes away; it is
        // unregistered there.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }


    private void initAds() {
        if (!isInit) {
            AdParams.Builder builder = new AdParams.Builder(adsInfo.getValue());
            // The SDK reloads the banner content every 30 seconds.
            builder.setRefreshIntervalSeconds(30);
            builder.setBackUrlInfo(new BackUrlInfo("", "我是Banner的 btn_Name"));
            adParams = builder.build();
            mVivoBanner = new UnifiedVivoBannerAd(contextActivry, adParams, vivoAdListener);
            isInit = true;
            initBanner();
        }
    }


    @Override
    public void preload() {
        // The lock only covers posting the runnable; the banner work itself runs later on the UI
        // thread, outside the lock.
        synchronized (this) {
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAds();
                    // In landscape the pixel margin follows screen density, e.g. density 2.0 gives
                    // -64 px; the panel is then drawn at 43% width and 40% height.
                    if (contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        DisplayMetrics dm = new DisplayMetrics();
                        contextActivry.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        float scale = dm.density;
                        adViewLayoutParams.bottomMargin = (int) (-32f * scale);

                        adViewPanel.setLayoutParams(adViewLayoutParams);
                        adViewPanel.setScaleX(0.43f);
                        adViewPanel.setScaleY(0.40f);
                    }
                    // The result comes back through vivoAdListener, as onAdReady or onAdFailed.
                    mVivoBanner.loadAd();
                }
            });
        }
    }

    @Override
    public boolean show() {
        // Set before the loaded check so a show() that comes too early is still honoured:
        // onAdReady calls show() again when isActive is set.
        isActive = true;
        if (!isLoaded())
            return false;
        synchronized (this) {
            if (contextActivry != null) {
                contextActivry.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVivoBanner == null)
                            initBanner();
                        if (adViewPanel != null)
                            try {
                                if (isLoaded())
                                    adViewPanel.setVisibility(View.VISIBLE);
                                if (bannerView != null) {
                                    // The banner spans the panel width, and its content decides
                                    // its height.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    bannerView.setLayoutParams(lp);
                                    adViewPanel.addView(bannerView);
                                }
                            } catch (Exception ex) {
                            }

                    }
                });
                // Fires as soon as the attach is posted, before the runnable has run.
                if (listener != null)
                    listener.onAdsOpened(this);
            }
            return true;
        }

    }

    @Override
    public void destroy() {
        // Cleared so that a load still in flight will not auto-show through isActive; it can still
        // show through isAutoShow.
        isActive = false;
        remove();
        if (contextActivry != null) {
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adViewPanel != null) {
                        adViewPanel.setVisibility(View.INVISIBLE);
                        adViewPanel.removeAllViews();
                    }

                    if (mVivoBanner != null) {
                        mVivoBanner.destroy();
                        // Nulling the banner makes a later show() call initBanner again, and a
                        // later preload build a new banner.
                        mVivoBanner = null;
                        isInit = false;
                    }
                }
            });

        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the activity this banner was built with triggers teardown; other activities are
        // ignored.
        if (activity == contextActivry) {
            destroy();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * SDK callbacks that keep isLoad and bannerView in step and forward events to the shared
     * listener.
     */
    private UnifiedVivoBannerAdListener vivoAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
            if (listener != null) {
                listener.onAdsOpened(VivoBannerAds.this);
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.i(TAG, "onAdFaid:" +adError.getMsg() );
            // A failed load makes isLoaded report false, so show() returns false until a later
            // onAdReady.
            isLoad = false;
            if (listener != null) {
                listener.onLoadedFail(VivoBannerAds.this);
            }
        }

        @Override
        public void onAdReady(@NonNull View adView) {
            Log.i(TAG, "onAdReady");
            // Kept so show() can attach the same view later, even if it is not shown now.
            bannerView = adView;
            isLoad = true;
            if (isAutoShow || isActive) {
                show();
            }
            if (listener != null) {
                listener.onLoadedSuccess(VivoBannerAds.this);
            }

        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "onAdClose");
            if (listener != null) {
                listener.onAdsClosed(VivoBannerAds.this);
            }
            // Closing the banner destroys it; because isInit is reset, the next preload builds a
            // fresh SDK banner.
            destroy();
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }
}
