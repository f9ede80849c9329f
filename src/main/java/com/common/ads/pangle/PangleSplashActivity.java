/*
 * Full-screen activity that loads a Pangle splash ad into its container and finishes itself when
 * the ad ends, fails or times out, or when a watchdog fires. The ad id comes from the SPLASH_ID
 * intent extra; without it nothing is requested, and the activity closes after 5 seconds. isLoaded
 * records that a show, end, error or timeout event has arrived, and each watchdog finishes the
 * activity only if isLoaded is still false. canJump, together with onPause and onResume, delays
 * finishing until the activity is in the foreground, and isFinish makes finish() run only once.
 */
package com.common.ads.pangle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.ads.FullScreenAds;
import com.common.ads.R;

public class PangleSplashActivity extends Activity implements TTAdNative.SplashAdListener {

    private FrameLayout mSplashContainer;
    protected TTAdNative mTTAdNative;
    /**
     * False while paused; next() finishes only when this is true, and otherwise sets it so that
     * the following onResume finishes instead.
     */
    public boolean canJump = false;
    private static final String TAG = "PangleSplashActivity";
    private boolean isLoaded = false;
    private String splashId;
    private boolean isLoading = false;
    private boolean mIsSplashClickEye = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        splashId  = getIntent().getStringExtra("SPLASH_ID");
        if (splashId == null)  
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoading && !isLoaded) {
                            toNextActivity();
                        }
                    }
                }, 5000); 
        } else {
            fetchSplashAD(splashId);
        }
    }
    /**
     * Set by the first toNextActivity(), so later skip, timeout, error or watchdog calls do
     * nothing.
     */
    boolean isFinish = false;

    /**
     * Example: the ad times out while the app is in the background. onPause had set canJump to
     * false, so next() only sets it to true; on return, onResume sees true and calls next() again,
     * which now finishes.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }

    }

    private void toNextActivity() {
        if (isFinish) {
            return;
        }
        isFinish = true;

        finish();
    }

    protected void fetchSplashAD(String id) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Watchdog: if no show, skip, time-over, error or timeout event has set isLoaded within 15
        // seconds, the activity finishes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoaded) {
                        toNextActivity();
                    }
                }
            }, 15000); 

        try {
        
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
            AdSlot adSlot;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setExpressViewAcceptedSize(1920, 1080)
                    .setOrientation(2)
                    .build();
            } else {
                adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .build();
            }

            mTTAdNative.loadSplashAd(adSlot, this, 3000);
        } catch (Exception e) {
            toNextActivity();
        }
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.d(TAG, "开屏广告请求成功");
        // A null ad leaves isLoaded false, so the 15-second watchdog ends the splash.
        if (ad == null) {
            return;
        }  
        View view = ad.getSplashView();
        // The view is attached only while the activity is still live; otherwise the splash ends at
        // once, although the interaction listener below is still set.
        if (view != null && mSplashContainer != null && !isFinishing()) {
            mSplashContainer.setVisibility(View.VISIBLE);
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(view);

        } else {
            toNextActivity();
        }
        //设置广告互动监听回调
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "onAdClicked");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(TAG, "onAdShow");
                    // Setting isLoaded when the ad shows keeps the watchdog from cutting a
                    // displayed ad short.
                    isLoaded = true;

                }

                @Override
                public void onAdSkip() {
                    Log.d(TAG, "onAdSkip");
                    isLoaded = true;
                    next();
                }

                @Override
                public void onAdTimeOver() {
                    Log.d(TAG, "onAdTimeOver");
                    isLoaded = true;
                    next();
                }
            });
    }

    @Override
    public void onError(int code, String message) {
        isLoaded = true;
        Log.d(TAG, "onNoAD:" + message);
        toNextActivity();
    }

    @Override
    public void onTimeout() {
        Log.d(TAG, "timeCout");
        isLoaded = true;
        toNextActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
              // The full-screen flag is raised on start and on pause; onDestroy leaves it false.
              FullScreenAds.setFullScreenAdsShowing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
     
        FullScreenAds.setFullScreenAdsShowing(true);
        FullScreenAds.setFullScreenAdsShowing(false);
    
    }

    @Override
    protected void onPause() {
        FullScreenAds.setFullScreenAdsShowing(true);
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
   
        if (canJump) {
            next();
        }
        canJump = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here, so these keys cannot end the splash early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true; 
        }
        return super.onKeyDown(keyCode, event);
    }

}
