/*
 * Wraps the vivo unified interstitial SDK. preload creates a single UnifiedVivoInterstitialAd when
 * none exists and starts a load on the UI thread, with isLoading stopping overlapping loads. The
 * ad listener updates isLoad and isLoading and forwards events to the shared listener. show()
 * calls showAd once an ad is loaded and otherwise starts a load. The static FullScreenAds flag is
 * set from onAdShow to onAdClose so no second full-screen ad opens meanwhile, and every close
 * queues the next load.
 */
package com.common.ads.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsInfoBean;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VivoInterstitialAds extends AILINAds implements Application.ActivityLifecycleCallbacks{
    private UnifiedVivoInterstitialAd mAdWorker;
    private AdParams videoAdParams;
    /**
     * True from loadAd until onAdReady or onAdFailed; while it is set, preload neither replaces
     * the worker nor calls loadAd again.
     */
    private boolean isLoading = false;
    public static final String TAG = "VIVOInterstitial";


    public VivoInterstitialAds(Activity activity, AdsInfoBean bean) {
        super(activity, bean);
        Log.e(TAG, bean.toString());
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Builds the worker only when none exists, so a kept worker keeps its loaded ad.
     */
    void initConfig() {

        if (mAdWorker == null) {
            AdParams.Builder builder = new AdParams.Builder(adsInfo.getValue());
            // Passes the SDK a return link and button label for leaving the ad.
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
            videoAdParams = builder.build();

            mAdWorker = new UnifiedVivoInterstitialAd(contextActivry,videoAdParams, interstitialAdListener);


            //2.设置视频播放状态监听器
            mAdWorker.setMediaListener(mediaListener);
        }

    }

    /**
     * Video playback callbacks; they only write log lines.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");

        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause....");

        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay....");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "onVideoError:"+vivoAdError.getCode() + "  " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {

        }
    };

    @Override
    public void preload() {
        // A worker holding a loaded ad is kept, so a ready ad is not thrown away. So is a worker
        // whose load is still in flight. Any other worker is dropped so the next load starts fresh.
        if (!isLoad && !isLoading)
            mAdWorker = null;
        // Worker creation and loadAd both run on the UI thread.
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initConfig();
                try {
                    // isLoading is checked again here because another posted preload may have
                    // started a load in between.
                    if (mAdWorker != null && !isLoading) {
                        try {
                            //4.加载视频广告
                            isLoading = true;
                            mAdWorker.loadAd();
                        } catch (Exception e) {
                            // A synchronous exception clears the flag so a later preload can
                            // retry, and it is reported as a load failure.
                            isLoading = false;
                            if (listener != null)
                                listener.onLoadedFail(VivoInterstitialAds.this);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public AdsType getAdsType() {
        return AdsType.INTERSTITIAL;
    }

    /**
     * Empty: the worker and its listeners remain, and cleanup is limited to unregistering in
     * onActivityDestroyed.
     */
    @Override
    public void destroy() {

    }




    /**
     * 插屏广告展示
     *
     */
    @Override
    public boolean show() {
        // While any full-screen ad is open, this returns true without showing or loading anything.
        if (FullScreenAds.isFullScreenAdsShowing())
            return true;
        // When not ready, a load is started and false is returned; callers can try again after
        // onLoadedSuccess.
        if (mAdWorker == null || contextActivry == null || !isLoaded()) {
            preload();
            return false;
        }
        //5.调用展示接口展示广告
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdWorker.showAd();
            }
        });
        return true;
    }

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {


        @Override
        public void onAdReady(boolean unused) {
            Log.e(TAG, "onAdLoaded+");
            isLoading = false;
            isLoad = true;
            if (listener != null)
                listener.onLoadedSuccess(VivoInterstitialAds.this);
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.e(TAG, "onAdFailed+" + adError.getMsg());
            isLoading = false;
            isLoad = false;
            if (listener != null)
                listener.onLoadedFail(VivoInterstitialAds.this);
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdPresent");
            // Sets the shared flag that makes show() return early until onAdClose clears it.
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null)
                listener.onAdsOpened(VivoInterstitialAds.this);
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.e(TAG, "onAdDismissed");
            // With isLoad and isLoading both false, the preload below drops this worker and builds
            // a new one, e.g. close then isLoad false then mAdWorker null then initConfig then
            // loadAd.
            isLoad = false;
            FullScreenAds.setFullScreenAdsShowing(false);
            if (listener != null)
                listener.onAdsClosed(VivoInterstitialAds.this);
            preload();
        }


    };

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the host activity's destruction ends lifecycle tracking.
        if (activity == contextActivry)
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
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
