/*
 * Shows a Pangle splash ad inside the host activity by replacing its content view, then reports
 * onAdsClosed to the listener once when the ad ends, fails or times out, or when a 9-second
 * watchdog fires. preload() and show() start fetchSplashAD only while isLoaded is false, and
 * isLoading stops a second request. Unlike the activity version, isLoaded is set as soon as any
 * load callback arrives, and errors and timeouts wait 2 seconds before closing.
 */
package com.common.ads.pangle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.R;
import com.common.ads.util.AdsInfoBean;

public class PangleSplashAds extends AILINAds  implements TTAdNative.SplashAdListener
{
	private FrameLayout mSplashContainer;
	protected TTAdNative mTTAdNative;
    private static final String TAG ="PangleSplash";
	private boolean isLoaded = false;
	private boolean isLoading = false;

	private String splashId;
	public PangleSplashAds(Activity context, AdsInfoBean adsInfo)
	{
		super(context, adsInfo);
		// The splash code id is taken from the ad configuration value.
		splashId = adsInfo.getValue();
	}

    boolean isFinish = false;
    protected void fetchSplashAD(String id)
    { 
		if (isLoading) {
			return;
		}
		isLoading = true;			
		
		// setContentView replaces whatever the host activity was showing, and the container is
		// then looked up in the new layout.
		contextActivry.setContentView(R.layout.activity_splash);
        mSplashContainer =  contextActivry.findViewById(R.id.splash_container);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(contextActivry);

		 // Watchdog: closes after 9 seconds unless a load, error or timeout callback has set
		 // isLoaded.
		 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				 @Override
				 public void run() {
					 if (!isLoaded) {
						 toNextActivity();
					 }
				 }
			 }, 9000); 

        //创建开屏广告请求参数AdSlot
        
        try
        {
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
            AdSlot	adSlot;
            if (contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        }
        catch (Exception e)
		{
			Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        } 
    }

	@Override
	public void onSplashAdLoad(TTSplashAd ad)
	{
        // Set before the null check, so every load callback stops the watchdog.
        isLoaded = true;

		Log.d(TAG, "开屏广告请求成功");
		if (ad == null) {
			return;
		}  
		View view = ad.getSplashView();
		if (view != null && mSplashContainer != null && !contextActivry.isFinishing()) {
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
	public void onError(int code, String message)
	{
        isLoaded = true;
		Log.d(TAG, "onNoAD:" + message);
			// The close is delayed by 2 seconds instead of being sent at once; isFinish still
			// limits the result to one onAdsClosed.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						toNextActivity();
					}
				}, 2000);
	}

	@Override
	public void onTimeout()
	{
        isLoaded = true;
		Log.d(TAG, "onTimeout:");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					toNextActivity();
				}
			}, 2000);


	}
    /**
     * Unlike the activity version, skip and time-over close at once, with no check that the host
     * is in the foreground.
     */
    private void next() {
		toNextActivity();
	}

	/**
	 * Reports the end of the splash to the listener instead of finishing an activity.
	 */
	private void toNextActivity() {
		if (isFinish) {
			return;
		}
		isFinish = true;
		if (listener != null) {
			listener.onAdsClosed(PangleSplashAds.this);
		}

	}
	@Override
	public void preload()
	{
		if (!isLoaded) {
			fetchSplashAD(splashId);

		}
	}
	/**
	 * Always returns true, even when this call has only started the request.
	 */
	@Override
	public boolean show()
	{
		if (!isLoaded) {
			preload();
		}
		return true;
	}
	@Override
	public AdsType getAdsType()
	{
		return AdsType.SPLASH;
	}
	/**
	 * Nothing is released here, so delayed closes that are already posted still run after
	 * destroy().
	 */
	@Override
	public void destroy()
	{

	}
}
