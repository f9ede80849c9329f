/*
 * Wraps the vivo unified reward-video SDK. preload either reports an ad that is already loaded or
 * builds the SDK object once and starts a single load, guarded by mLock and
 * mIsRewardedVideoLoading. show() hands the ad to the SDK and drops its reference, so the next
 * load uses a new object. Media and ad callbacks record whether the video finished, and on close
 * they report that through RewaredAdsListener.onRewarded and schedule a reload after 300 ms.
 * destroy() unregisters the lifecycle callbacks and clears the activity, which stops further
 * preloads.
 */
package com.common.ads.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励广告
 */
public class VivoRewaredAds extends AILINAds implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "VivoVivoRewaredAds";
    /**
     * Guards mIsRewardedVideoLoading, and isLoad where it is set in onAdReady.
     */
    private final Object mLock = new Object();
    private boolean mIsRewardedVideoLoading;
    private ActivityBridge mActivityBridge;
    /**
     * isSkip and count are reset in show() and set to false and 1 by onVideoCompletion. A full
     * view reports onRewarded("Reward", 1, false); a view closed early reports ("Reward", -1,
     * true).
     */
    private boolean isSkip = true;
    private int count = -1;
    /**
     * Makes onAdClose act once for each showing; cleared again when a video starts, an ad shows or
     * a video error occurs.
     */
    private boolean isCallOnAdClose = false;


    public VivoRewaredAds(Activity activity, AdsInfoBean bean) {
        super(activity, bean);
        // Sets hardware acceleration on the host window in the constructor, before any ad is
        // created.
        contextActivry.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Log.e(TAG, bean.toString());

        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }

    private UnifiedVivoRewardVideoAd mVivoVideoAd = null;

    private void initConfig() {
        if (mVivoVideoAd == null) {
            AdParams.Builder builder = new AdParams.Builder(adsInfo.getValue());
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
            //实例化一个激励广告对象
            mVivoVideoAd = new UnifiedVivoRewardVideoAd(contextActivry, builder.build(), vivoAdListner);
            //2.设置视频播放状态监听器
            mVivoVideoAd.setMediaListener(mediaListener);
        }
    }

    @Override
    public void preload() {
        // After destroy, such as a reload queued by a close, there is nothing to load on.
        if (contextActivry == null)
            return;
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad that is already loaded is reported again and, with auto-show, shown
                // instead of being reloaded.
                if (isLoaded()) {
                    if (listener != null)
                        listener.onLoadedSuccess(VivoRewaredAds.this);
                    if (isAutoShow)
                        show();
                } else {
                    initConfig();
                    //重置状态，开始加载
                    synchronized (mLock) {
                        // The check and the flag set happen under the lock; the flag stays true
                        // until onAdReady or onAdFailed, so repeated preloads start only one load.
                        if (!mIsRewardedVideoLoading && mVivoVideoAd != null) {
                            mIsRewardedVideoLoading = true;
                            mVivoVideoAd.loadAd();
                        }
                    }
                }

            }
        });

    }

    @Override
    public boolean show() {

        if (isLoaded()) {
            if (mVivoVideoAd == null)
                return false;
            // Reset for this showing; onVideoCompletion changes them only if the video plays to
            // the end.
            isSkip = true;
            count = -1;
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVivoVideoAd != null)
                        mVivoVideoAd.showAd(contextActivry);
                    // The reference is dropped after showAd, so the next preload's initConfig
                    // builds a new SDK object.
                    mVivoVideoAd = null;
                }
            });

            return true;
        }
        // Not loaded: a load is started and false is returned.
        preload();
        return false;
    }

    @Override
    public void destroy() {
        if (contextActivry != null) {
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Cleared after unregistering; preload checks it and returns early from then on.
            contextActivry = null;
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
    }

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            isCallOnAdClose = false;
            Log.i(TAG, "onVideoStart");
            // The shared flag blocks other full-screen ads until onAdClose clears it.
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null)
                listener.onAdsOpened(VivoRewaredAds.this);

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
            isCallOnAdClose = false;
            Log.i(TAG, "onVideoError:" + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");
            // Reaching the end marks the reward as earned for the onRewarded call made on close.
            isSkip = false;
            count = 1;
        }

        @Override
        public void onVideoCached() {

        }
    };

    private UnifiedVivoRewardVideoAdListener vivoAdListner = new UnifiedVivoRewardVideoAdListener() {


        @Override
        public void onRewardVerify() {

        }


        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdLoaded : ");
            synchronized (mLock) {
                isLoad = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(VivoRewaredAds.this);
                // Auto-show happens here only when a listener is set.
                if (isAutoShow)
                    show();
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.e(TAG, "onAdFailed : " + adError.getMsg());
            // The failed object is dropped so the next preload builds a new one.
            mVivoVideoAd = null;
            isLoad = false;
            synchronized (mLock) {
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedFail(VivoRewaredAds.this);
            }
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdshow : ");
            isCallOnAdClose = false;
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null) {
                listener.onAdsOpened(VivoRewaredAds.this);
            }
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdClose() {
            // Only the first close of a showing clears state and reports; later close callbacks
            // for the same showing do nothing.
            if (!isCallOnAdClose) {
                Log.e(TAG, "onVideoClose : ");
                isCallOnAdClose = true;
                isLoad = false;
                FullScreenAds.setFullScreenAdsShowing(false);
                // The reload is posted to the main looper 300 ms later, after isLoad and the
                // full-screen flag have been cleared.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preload();
                    }
                }, 300);
                // Reward listeners receive onRewarded instead of onAdsClosed; any other listener
                // receives only onAdsClosed.
                if (listener != null)
                    if (listener instanceof RewaredAdsAdapter.RewaredAdsListener)
                        ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
                    else
                        listener.onAdsClosed(VivoRewaredAds.this);
            }
        }


    };


    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause reach mActivityBridge only for the host activity and only when the
        // bridge is set.
        if (activity == contextActivry && mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == contextActivry && mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The host activity's destruction runs destroy, which also unregisters these callbacks.
        if (activity == contextActivry)
            destroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }


}
