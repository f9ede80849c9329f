/*
 * Adapts the Tencent splash ad to the AILINAds interface. It takes over the host activity's
 * content view with the splash layout, then fetches and shows the ad there. It reports the end
 * through listener.onAdsClosed instead of finishing anything. show() and preload() both start the
 * fetch, and the isLoading guard keeps it to one SplashAD. A 9 s main-thread watchdog, a fetch
 * exception, a 2 s delay after no ad, or the dismiss callback can end it, and all go through
 * toNextActivity, which notifies at most once.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.R;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplashAds extends AILINAds implements SplashADListener {
    private static final String TAG = "TencentSplashAds";
    /**
     * 第三方开屏广告位id
     */
    private String splashId;

    /**
     * 第三方开屏广告
     */
    protected SplashAD mSplashAD;

    /**
     * 开屏广告展示容器
     */
    private ViewGroup container;

    private boolean isLoaded = false;
    private boolean isLoading = false;

    /**
     * 拉取开屏广告的超时时间（毫秒）
     */
    private Integer fetchDelay = 3000;

    public TencentSplashAds(Activity activity, AdsInfoBean bean) {
        super(activity, bean);
        // The bean's value is used as the Tencent splash placement id.
        splashId = bean.getValue();
    }

    @Override
    public void preload(){
        if(!isLoaded) {
            fetchSplashAD(splashId);
        }
    }
    /**
     * 拉取开屏广告，超时未加载则通知关闭。
     */
    protected void fetchSplashAD(String splashId) {
        if(isLoading){
            return;
        }
        isLoading = true;
        // Replaces whatever the host activity was showing. The splash container lives in this
        // layout, so the layout must be set before findViewById.
        contextActivry.setContentView(R.layout.activity_splash_tx);
        container = contextActivry.findViewById(R.id.splash_container);
        Handler handler = new Handler(Looper.getMainLooper());
        // Closes after 9 s only if no callback has set isLoaded. A shown ad keeps the screen until
        // it is dismissed.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(!isLoaded){
                    toNextActivity();
                }
            }
        }, 9000);
        try {
            mSplashAD = new SplashAD(contextActivry, splashId, this, fetchDelay);
            mSplashAD.setDeveloperLogo(contextActivry.getIntent().getIntExtra("developer_logo", 0));
            mSplashAD.fetchFullScreenAndShowIn(container);
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    private void reportBiddingResult(SplashAD splashAD) {
        if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            splashAD.sendLossNotification(100, 1, "WinAdnID");
        } else if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            splashAD.sendWinNotification(200);
        }
    }

    @Override
    public void onADLoaded(long l) {
        isLoaded = true;
        reportBiddingResult(mSplashAD);
    }

    @Override
    public void onADDismissed() {
        isLoaded = true;
        Log.d(TAG, "onADDismissed");
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        isLoaded = true;
        Log.d(TAG, "onNoAD:" + adError.getErrorMsg());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                toNextActivity();
            }
        }, 2000);

    }

    @Override
    public void onADPresent() {
        isLoaded = true;
        Log.d(TAG, "onADPresent");
    }

    @Override
    public void onADTick(long l) {


    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");

    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");

    }

    /**
     * There is no pause handling here, unlike the activity version, so a dismissal closes straight
     * away.
     */
    private void next() {
        toNextActivity();
    }

    boolean isFinish = false;
    private void toNextActivity() {
        if(isFinish) return;
        isFinish = true;
        // With no listener set, the close is only recorded in isFinish and no one is told.
        if(listener!=null){
            listener.onAdsClosed(TencentSplashAds.this);
        }
    }


    @Override
    public boolean show() {
        // Always returns true, even before the ad has loaded. In that case the fetch starts here
        // and the ad shows on its own once ready.
        if(!isLoaded){
            preload();
        }
        return true;
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.SPLASH;
    }

    @Override
    public void destroy() {

    }

}
