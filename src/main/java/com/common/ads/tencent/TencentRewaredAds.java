/*
 * Loads and shows a Tencent reward video on the host activity and reloads it after each close.
 * preload posts to the UI thread, creates the RewardVideoAD once and starts loadAD unless a load
 * is already running, which mLock and mIsRewardedVideoLoading guard. rewardVideoAdListener records
 * load success or failure, reports bidding, auto-shows when isAutoShow is set and tracks the
 * reward in isSkip and count. On close it schedules a reload and sends the listener either the
 * reward result or a plain close. destroy unregisters the lifecycle callbacks and drops the
 * activity reference, after which preload returns at once.
 */
package com.common.ads.tencent;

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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Map;

public class TencentRewaredAds extends AILINAds implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "TencentRewaredAds";

    /**
     * Guards mIsRewardedVideoLoading, and isLoad in onADLoad, between the UI-thread preload and
     * the SDK callbacks.
     */
    private final Object mLock = new Object();

    /**
     * True from loadAD until onADLoad or onError, so overlapping preloads start only one request.
     */
    private boolean mIsRewardedVideoLoading;

    /**
     * Stays true unless onReward fires during the current showing, and is passed to onRewarded as
     * the skip flag.
     */
    private boolean isSkip = true;

    /**
     * -1 means no reward in the current showing and 1 means rewarded. For example, a user who
     * closes before the reward reaches onRewarded with count -1 and isSkip true.
     */
    private int count = -1;

    public TencentRewaredAds(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);

        Log.e(TAG,adsInfo.toString());
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }



    //上报 win 或者 loss
    private void reportBiddingResult(RewardVideoAD ad){
        if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS){
            ad.sendLossNotification(100,
                    1, "WinAdnID");
        }else if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN){
            ad.sendWinNotification(200);
        }
    }

    /**
     * Cleared by onADShow and set by the first onADClose, so a repeated close for the same showing
     * does nothing.
     */
    private boolean isCallOnAdClose = false;

    private RewardVideoAD mRewardVideoAD = null;
    private RewardVideoADListener rewardVideoAdListener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            Log.i(TAG, "onAdLoaded : ");

            // Both load flags change together under the lock, so preload never sees a finished
            // load still marked as loading.
            synchronized (mLock) {
                isLoad = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(TencentRewaredAds.this);
                // Auto-show is nested inside the listener check, so it only happens when a
                // listener is set.
                if (isAutoShow) {
                    show();
                }
            }

            if (null != mRewardVideoAD){
                reportBiddingResult(mRewardVideoAD);
            }

        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // transId is read from the SDK's reward map only for logging.
            Log.i(TAG, "onReward " + map.get("transId"));
            isSkip = false;
            count = 1;
        }

        @Override
        public void onADShow() {
            Log.e(TAG, "onAdshow : ");
            isCallOnAdClose = false;
            // Marks a full-screen ad as showing, the same shared flag the interstitial uses.
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null) {
                listener.onAdsOpened(TencentRewaredAds.this);
            }
        }

        @Override
        public void onADClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onADClose() {

            if (!isCallOnAdClose) {

                Log.e(TAG, "onVideoClose : ");

                isCallOnAdClose = true;
                isLoad = false;
                FullScreenAds.setFullScreenAdsShowing(false);


                // The reload runs 300 ms later on the main thread and goes through preload, which
                // returns at once if destroy has cleared the activity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        //再次预缓存
                        TencentRewaredAds.this.preload();

                    }
                }, 300);

                if (listener != null) {

                    // A reward listener gets onRewarded with the reward values in place of
                    // onAdsClosed. Any other listener gets only the close.
                    if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
                        ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
                    } else {
                        listener.onAdsClosed(TencentRewaredAds.this);
                    }
                }
            }
        }

        @Override
        public void onError(AdError adError) {



            Log.e(TAG, "onAdFailed : " + adError.getErrorMsg());

            isLoad = false;

            synchronized (mLock) {
                mIsRewardedVideoLoading = false;
            }

            if (null != listener) {
                listener.onLoadedFail(TencentRewaredAds.this);
            }
        }
    };

    private void initConfig() {

        if (mRewardVideoAD == null) {


            if (contextActivry != null) {
                // Hardware acceleration is enabled on the host window before the first ad is
                // created. This happens only once, because initConfig skips the whole block when
                // the ad exists.
                contextActivry.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }



            mRewardVideoAD = new RewardVideoAD(contextActivry, adsInfo.getValue(), rewardVideoAdListener, false);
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

                initConfig();


                // An already loaded ad is reported again and, with auto-show, displayed instead of
                // being fetched again.
                if (isLoaded()) {
                    if (null != listener) {
                        listener.onLoadedSuccess(TencentRewaredAds.this);
                    }
                    if (isAutoShow) {
                        show();
                    }
                } else {

                    // This second call has no effect, because the first call in this runnable has
                    // already created the ad.
                    initConfig();

                    synchronized (mLock) {
                        // A request still in flight is not repeated, so preloads from show and
                        // from onADClose share one load.
                        if (!mIsRewardedVideoLoading) {
                            if (mRewardVideoAD != null) {
                                mIsRewardedVideoLoading = true;
                                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                                        .setCustomData("APP's custom data") // 设置激励视频服务端验证的自定义数据
                                        .setUserId("APP's user id for server verify") // 设置激励视频服务端验证的用户信息
                                        .build();
                                mRewardVideoAD.setServerSideVerificationOptions(options);
                                mRewardVideoAD.loadAD();
                            }
                        }
                    }
                }
            }
        });
    }



    @Override
    public boolean show() {

        // When nothing is loaded, a load is started and false is returned, and the caller has to
        // try again later.
        if (!isLoaded()) {
            preload();
            return false;
        }


        // An invalid ad only clears the load flag without reloading. The next show call then goes
        // through preload.
        if (mRewardVideoAD != null && mRewardVideoAD.checkValidity() == VideoAdValidity.VALID) {

            // The reward state is reset before each display, so a previous reward does not carry
            // over into this showing.
            isSkip = true;
            count = -1;

            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again inside the runnable, because it runs later than the validity
                    // check.
                    if (mRewardVideoAD != null) {
                        mRewardVideoAD.showAD(contextActivry);
                    }
                }
            });

        } else {
            isLoad = false;
            return false;
        }

        return true;
    }

    @Override
    public void destroy() {

        if (contextActivry != null) {
            // Unregistering happens here, because onActivityDestroyed reaches cleanup only through
            // destroy.
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);

            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                }
            });

            // The activity reference and the lifecycle registration are dropped. mRewardVideoAD
            // stays.
            contextActivry = null;
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (null != contextActivry) {

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (null != contextActivry) {

        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The callbacks fire for every activity in the application, so only the host activity's
        // destruction triggers destroy.
        if (activity == contextActivry) {
            destroy();
        }
    }
}
