/*
 * Runs a full-screen boot activity that shows one Tencent splash ad, taken from the SPLASH_ID
 * extra, and then finishes itself. Ad callbacks, a fetch failure or a main-thread timeout can end
 * it. Each goes through toNextActivity, so finish() runs once. isLoaded is set by the load,
 * present, dismiss and no-ad callbacks, and it stops the timeouts from closing a live ad. The
 * dismiss callback and onPause/onResume share canJump, so a dismissal while the activity is in the
 * background only finishes it on the next resume.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.ads.FullScreenAds;
import com.common.ads.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplashActivity extends Activity implements SplashADListener {
    private static final String TAG = "TencentSplash";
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

    /**
     * 是否可以跳过
     */
    public boolean canJump = false;

    /**
     * 拉取开屏广告的超时时间（毫秒）
     */
    private Integer fetchDelay = 3000;

    /**
     * Set by the ad callbacks. The delayed runnables check it, so a slow but successful ad is not
     * cut off.
     */
    private boolean isLoaded = false;
    private boolean isLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tx);
        container = this.findViewById(R.id.splash_container);
        splashId = getIntent().getStringExtra("SPLASH_ID");
        // Without an ad id nothing loads and isLoading stays false, so the 5 s runnable always
        // finishes the activity.
        if (splashId != null) {
            fetchSplashAD(splashId);
        }else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(!isLoading&&!isLoaded){
                        toNextActivity();
                    }
                }
            }, 5000);
        }
    }

    /**
     * 拉取开屏广告，超时未加载则关闭页面。
     */
    protected void fetchSplashAD(String splashId) {
        // Guard so that a repeat call creates neither a second SplashAD nor a second watchdog.
        if(isLoading){
            return;
        }
        isLoading = true;
        // Watchdog: if no callback has set isLoaded within 15 s, the activity closes. The SDK
        // itself gets the shorter fetchDelay of 3 s below.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                if(!isLoaded){
                    toNextActivity();
                }
            }
        }, 15000);
        try {
            mSplashAD = new SplashAD(this, splashId, this, fetchDelay);
            // The logo resource id comes from the launching intent and is 0 when the extra is
            // absent.
            mSplashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
            mSplashAD.fetchFullScreenAndShowIn(container);
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    /**
     * Sends a loss notice, a win notice or nothing, depending on what DemoUtil.isReportBiddingLoss
     * returns.
     */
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
        toNextActivity();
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
     * The first call only arms canJump and the second one finishes. Example: an ad dismissed while
     * resumed (canJump true) finishes at once. An ad dismissed while paused (canJump false) sets
     * canJump true, and onResume then calls next again to finish.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    boolean isFinish = false;
    /**
     * isFinish lets the timeouts, the failure path and the callbacks race, and only the first
     * caller runs finish().
     */
    private void toNextActivity() {
        if(isFinish) return;
        isFinish = true;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullScreenAds.setFullScreenAdsShowing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared flag is left false once the activity is gone.
        FullScreenAds.setFullScreenAdsShowing(true);
        FullScreenAds.setFullScreenAdsShowing(false);
    }

    @Override
    protected void onPause() {
        FullScreenAds.setFullScreenAdsShowing(true);
        super.onPause();
        // Cleared after pausing, so a dismissal in the background is deferred instead of
        // finishing.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check, so the first resume after onCreate never finishes the activity.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
//            启动页面屏蔽返回键和Home键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
