/*
 * Loads and shows a Tencent full-screen interstitial on the host activity, and reloads it after
 * each close. preload posts to the UI thread, builds the UnifiedInterstitialAD once in initConfig
 * and starts loadFullScreenAD. If an ad is already loaded, it only repeats the success callback.
 * interstitialAdListener then sets the load flag, attaches the empty media listener, sends a
 * bidding report and tells the inherited listener; on open and close it also flips the shared
 * FullScreenAds showing flag. show refuses when the ad is not ready, and destroy does nothing.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

public class TencentInterstitialAds extends AILINAds implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "TencentInterstitialAds";
    /**
     * Created lazily by initConfig and reused for every later load. Nothing in the class sets it
     * back to null.
     */
    private UnifiedInterstitialAD mAdWorker;


    public TencentInterstitialAds(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);
        Log.e(TAG,adsInfo.toString());
        // Registered so the instance can unregister itself when its activity is destroyed. No
        // other lifecycle callback does any work.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);

    }

    //上报 win 或者 loss
    private void reportBiddingResult(UnifiedInterstitialAD ad){
        // Same outcome rule as the banner: DemoUtil picks a loss report, a win report or none.
        if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS){
            ad.sendLossNotification(100,
                    1, "WinAdnID");
        }else if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN){
            ad.sendWinNotification(200);
        }
    }

    /**
     * Every callback is empty. onADReceive attaches this listener to the worker after each
     * successful load.
     */
    private UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {

        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady(long l) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError(AdError adError) {
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    };



    private UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {


        @Override
        public void onADReceive() {
            Log.e(TAG,"onAdLoaded+");

            if (null != mAdWorker){
                mAdWorker.setMediaListener(mediaListener);
                reportBiddingResult(mAdWorker);
            }

            isLoad = true;
            if (null != listener) {
                listener.onLoadedSuccess(TencentInterstitialAds.this);
            }
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }

        @Override
        public void onADExposure() {

        }


        @Override
        public void onADClicked() {
            Log.e(TAG,"onAdClick");

        }

        @Override
        public void onADClosed() {
            Log.e(TAG,"onAdDismissed");
            // Clearing the shared flag lets this or any other full-screen ad show again. While it
            // is set, show returns true without showing anything. The close then triggers a fresh
            // preload, so the next ad is ready ahead of time.
            isLoad = false;
            FullScreenAds.setFullScreenAdsShowing(false);

            if (null != listener) {
                listener.onAdsClosed(TencentInterstitialAds.this);
            }

            //再次预缓存
            TencentInterstitialAds.this.preload();

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {
            Log.e(TAG,"onAdPresent");
            // The showing flag is shared across full-screen formats, so while this ad is open
            // their show calls return early too.
            FullScreenAds.setFullScreenAdsShowing(true);
            if (null != listener) {
                listener.onAdsOpened(TencentInterstitialAds.this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e(TAG,"onAdFailed+"+adError.getErrorMsg());
            isLoad = false;
            if (null != listener) {
                listener.onLoadedFail(TencentInterstitialAds.this);
            }
        }

        @Override
        public void onVideoCached() {
        }
    };


    void initConfig() {
        if (null == mAdWorker) {
            mAdWorker = new UnifiedInterstitialAD(contextActivry, adsInfo.getValue(), interstitialAdListener);


            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data") // 设置激励视频服务端验证的自定义数据
                    .setUserId("APP's user id for server verify") // 设置激励视频服务端验证的用户信息
                    .build();
            mAdWorker.setServerSideVerificationOptions(options);
        }

    }

    @Override
    public void preload() {

        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An ad that is already loaded is not fetched again. The listener just gets
                // success once more.
                if (isLoad) {
                    if (null != listener) {
                        listener.onLoadedSuccess(TencentInterstitialAds.this);
                    }
                } else {
                    // initConfig creates the worker only the first time, so repeated preloads
                    // reuse the same one.
                    initConfig();
                    try {
                        if (null != mAdWorker) {
                            try {
                                // Auto-play is muted, and the option is applied again before every
                                // load.
                                VideoOption option = new VideoOption.Builder()
                                        .setAutoPlayMuted(true)
                                        .build();
                                mAdWorker.setVideoOption(option);
                                mAdWorker.loadFullScreenAD();
                            }catch (Exception e){
                                // A synchronous exception while building the options or starting
                                // the load is reported as a load failure. Failures reported by the
                                // SDK arrive through onNoAD instead.
                                if (null != listener) {
                                    listener.onLoadedFail(TencentInterstitialAds.this);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    @Override
    public boolean show() {



        // While any full-screen ad is on screen, this reports the request as handled even though
        // nothing new is shown.
        if (FullScreenAds.isFullScreenAdsShowing())
            return true;

        // A missing, expired or unloaded ad is treated the same way: the flag is cleared and a
        // fresh load starts, so a later show can succeed.
        if (mAdWorker == null || !mAdWorker.isValid() || contextActivry == null || !isLoaded()) {

            isLoad = false;

            TencentInterstitialAds.this.preload();

            return false;
        }


        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The worker is read inside the runnable. Since nothing in this class clears it,
                // it is still the one checked above.
                mAdWorker.showFullScreenAD(contextActivry);
            }
        });

        return true;
    }


    @Override
    public AdsType getAdsType() {
        return AdsType.INTERSTITIAL;
    }

    /**
     * The worker and the lifecycle registration are kept; the registration ends with the host
     * activity.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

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
    public void onActivityDestroyed(Activity activity) {
        // The callbacks fire for every activity in the application, so only the instance's own
        // activity ends the registration.
        if (activity == contextActivry)
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
