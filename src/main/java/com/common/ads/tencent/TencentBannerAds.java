/*
 * Loads and shows a Tencent unified banner inside the inherited ad panel, and tears it down when
 * the ad closes or when the host activity is destroyed. preload posts to the UI thread, where
 * initAds builds the banner view once and loadAD starts the request. The SDK answers through
 * bannerAdListener, which records the load state, shows the banner if auto-show is set or show was
 * already called, notifies the listener and sends a bidding report. show only makes the panel
 * visible, while destroy hides and empties the panel and releases the banner view. The constructor
 * registers the instance for activity lifecycle callbacks, and it unregisters once its own
 * activity is destroyed.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.common.ads.BannerAds;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class TencentBannerAds extends BannerAds implements Application.ActivityLifecycleCallbacks {

    private static String TAG = TencentBannerAds.class.getSimpleName();

   /**
    * Created once by initAds and set back to null by destroy on the UI thread, so every user
    * checks it for null first.
    */
   private UnifiedBannerView bannerView = null;

    /**
     * Guards initAds so the panel layout and banner view are set up only on the first call.
     * destroy does not reset it, so after destroy a later preload finds bannerView null and loads
     * nothing.
     */
    private boolean isInit = false;

    public TencentBannerAds(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);

        // The registration lets onActivityDestroyed release the banner when the host activity goes
        // away.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }


    //上报 win 或者 loss
    private void reportBiddingResult(UnifiedBannerView ad){
        // DemoUtil decides which bidding outcome is reported. When its value matches neither
        // constant, nothing is sent.
        if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS){
            ad.sendLossNotification(100,
                    1, "WinAdnID");
        }else if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN){
            ad.sendWinNotification(200);
        }
    }
    /**
     * Callbacks from the banner SDK. Each one notifies the inherited listener only when a listener
     * is set.
     */
    private UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onAdFaid" + adError.getErrorMsg());
            // Clearing the flag keeps show refusing until a later load succeeds.
            isLoad = false;
            if (null != listener) {
                listener.onLoadedFail(TencentBannerAds.this);
            }
        }

        @Override
        public void onADReceive() {
            Log.i(TAG, "onAdReady");
            isLoad = true;
            // show sets isActive even when it returns false for an unloaded ad, so a show call
            // that came before the ad was ready is completed here.
            if (isAutoShow || isActive) {
                show();
            }
            if (null != listener) {
                listener.onLoadedSuccess(TencentBannerAds.this);
            }
            if (null != bannerView){
                reportBiddingResult(bannerView);
            }
        }

        @Override
        public void onADExposure() {
            Log.i(TAG, "onAdShow");
            if (null != listener) {
                listener.onAdsOpened(TencentBannerAds.this);
            }
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onAdClose");
            if (null != listener) {
                listener.onAdsClosed(TencentBannerAds.this);
            }
            // A close by the user tears down the whole banner, panel contents included, rather
            // than just hiding it.
            TencentBannerAds.this.destroy();
        }

        @Override
        public void onADClicked() {
            Log.i(TAG, "onAdClick");

        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    };

    private void initAds(){

        if (!isInit){
            isInit = true;
            //初始化
            initBanner();
            // In landscape the panel gets a negative bottom margin of 32 dp and is scaled to 43%
            // wide and 40% high. For example, at density 2.0 the margin is (int)(-32 * 2.0) = -64
            // px.
            if (contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics dm = new DisplayMetrics();
                contextActivry.getWindowManager().getDefaultDisplay().getMetrics(dm);
                float dp = dm.density;
                adViewLayoutParams.bottomMargin = (int) (-32 * dp);
                adViewPanel.setLayoutParams(adViewLayoutParams);
                adViewPanel.setScaleX(0.43f);
                adViewPanel.setScaleY(0.4f);
            }
            //声明AdView对象
            bannerView = new UnifiedBannerView(contextActivry, adsInfo.getValue(), bannerAdListener);
            // The banner view lives inside the inherited panel, so show and destroy control it
            // through the panel's visibility and children.
            adViewPanel.addView(bannerView);
        }
    }



    @Override
    public void preload() {

        // The lock only serializes posting the runnable. initAds and loadAD run later on the UI
        // thread.
        synchronized (this) {

            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAds();
                    if (null != bannerView){

                        bannerView.loadAD();
                    }
                }
            });
        }

    }



    @Override
    public boolean show() {

        isActive = true;
        // Returning early still leaves isActive set, which makes onADReceive show the banner once
        // it loads.
        if (!isLoaded() )
            return false;

        synchronized (this) {
            if (contextActivry != null) {
                contextActivry.runOnUiThread(new Runnable() {
                    public void run() {
                        if (adViewPanel!=null) {
                            try {
                                // The loaded state is checked again inside the runnable because a
                                // failed load may have cleared it after the post.
                                if (isLoaded()) {
                                    adViewPanel.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });

                // Opened is reported right after posting, before the panel is actually visible.
                // onADExposure reports it again when the SDK records the exposure.
                if (null != listener) {
                    listener.onAdsOpened(this);
                }
            }
        }
        return true;
    }

    @Override
    public void destroy() {
        // remove is inherited. The panel cleanup and the banner release are posted to the UI
        // thread because they touch views.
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

                    if (bannerView != null) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });
        }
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

        // The callbacks are registered application-wide, so only this banner's own activity
        // triggers cleanup and unregistration.
        if (activity == contextActivry) {
            destroy();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
