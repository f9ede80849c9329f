/*
 * Loads and shows a Pangle rewarded video for the host activity, with a PangleRewardFailed
 * instance as a fallback ad. preload() runs on the UI thread and asks the SDK for an ad with a
 * slot that matches the screen orientation. The load listener stores the ad and reports success or
 * failure to the shared listener. show() plays the stored ad once, or the fallback if that one has
 * loaded, and every close schedules a new preload after 300 ms. A RewaredAdsListener receives
 * close events as onRewarded with a count and a skip flag, and any other listener receives
 * onAdsClosed. The instance watches the host activity's lifecycle and destroys itself when that
 * activity is destroyed.
 */
package com.common.ads.pangle;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.ads.AILINAds;
import com.common.ads.AdsListener;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;

public class PangleRewaredAds extends AILINAds implements Application.ActivityLifecycleCallbacks {
    public final static String TAG = "PANGLE" + PangleRewaredAds.class.getSimpleName();

    /**
     * Guards mIsRewardedVideoLoading so that only one SDK load is in flight at a time; the success
     * paths also set isLoad under this lock.
     */
    private final Object mLock = new Object();
    private boolean mIsRewardedVideoLoading;
    /**
     * isSkip and count describe the last play: show() resets them to true and -1, onVideoComplete
     * sets them to false and 1, and onAdClose passes them on through onRewarded.
     */
    private boolean isSkip = true;
    private int count = -1;
    private boolean isCallOnAdClose = false;
    private TTAdNative mTTAdNative = null;
    /**
     * Receives the result of loadRewardVideoAd; every outcome clears mIsRewardedVideoLoading so
     * that the next preload() can start a new request.
     */
    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener(){

        @Override
        public void onError(int code, String message) {
           Log.e(TAG, "onAdFailed : " + message);
            isLoad = false;
            synchronized (mLock) {
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedFail(PangleRewaredAds.this);
            }
            // fall back to the backup rewarded ad on this error code
            if (code == 40019) {
                rewardFailed.preload();
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // A success callback that carries no ad is handled like onError, except that the
            // fallback is not preloaded.
            if (ttRewardVideoAd == null) {
                Log.e(TAG, "onAdFailed : ");
                isLoad = false;
                synchronized (mLock) {
                    mIsRewardedVideoLoading = false;
                }
                if (listener != null) {
                    listener.onLoadedFail(PangleRewaredAds.this);
                }
                return;
            }

            // Held until show() hands it to the SDK; show() clears it afterwards, so the same ad
            // object is shown at most once.
            mttRewardVideoAd = ttRewardVideoAd;
           
            Log.i(TAG, "onAdLoaded : ");
            synchronized (mLock) {
                isLoad = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(PangleRewaredAds.this);
                // Auto-show runs only when a listener is set, because it is nested inside that
                // check.
                if (isAutoShow) {
                    show();
                }
            }
        }

        @Override
        public void onRewardVideoCached() {
            Log.e(TAG, "Callback --> onRewardVideoCached");
        }
 
    };
  
 
    private boolean mHasShowDownloadActive = false;
    /**
     * Fallback rewarded ad, created in the constructor; its events come back through
     * rewardedfailedLis and are reported again as events of this object.
     */
    private PangleRewardFailed rewardFailed;
    /**
     * Maps fallback events onto this instance: a fallback load marks this object as loaded, and a
     * fallback close always reports count 1 and isSkip false, with no check of completion.
     */
    AdsListener rewardedfailedLis = new AdsListener(){
        @Override
        public void onLoadedSuccess(AILINAds ads) {
            Log.i(TAG, "rewardFailed onAdLoaded : ");
            synchronized (mLock) {
                isLoad = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(PangleRewaredAds.this);
                if (isAutoShow) {
                    show();
                }
            }
        }

        @Override
        public void onAdsOpened(AILINAds ads) {
            Log.e(TAG, "rewardFailed onAdshow : ");
            FullScreenAds.setFullScreenAdsShowing(true);
            if (null != listener) {
                listener.onAdsOpened(PangleRewaredAds.this);
            }
           
        }

        @Override
        public void onAdsClosed(AILINAds ads) {
          Log.e(TAG, "rewardFailed onVideoClose : ");
            isSkip = false;
            count = 1;
            isLoad = false;
            FullScreenAds.setFullScreenAdsShowing(false);

            // The reload is posted 300 ms later on the main looper instead of being run inline, so
            // it happens after this close callback has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    preload();
                }
            }, 300);
            if (null != listener) {
                if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
                    ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
                } else
                    listener.onAdsClosed(PangleRewaredAds.this);
            }

        }

        @Override
        public void onAdsClicked(AILINAds ads) {

        }

        // A failed fallback load is not reported, because the listener has already had
        // onLoadedFail from the primary onError that started the fallback.
        @Override
        public void onLoadedFail(AILINAds ads) {
          

        }

        @Override
        public void onOtherEvent(AILINAds ads, String event, Object... objects) {

        }
    
    };
    
    private TTRewardVideoAd mttRewardVideoAd;
    
    /**
     * Turns on hardware acceleration for the host window and registers lifecycle callbacks so that
     * onActivityDestroyed can call destroy(). It also wires the fallback to rewardedfailedLis. The
     * fallback is not preloaded here; the only call to its preload() is in onError when the code
     * is 40019.
     */
    public PangleRewaredAds(Activity context, AdsInfoBean adsInfo) {
        super(context, adsInfo);
        contextActivry.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Log.e(TAG, adsInfo.toString());
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
        
        rewardFailed = new PangleRewardFailed(contextActivry, adsInfo);
        rewardFailed.setListener(rewardedfailedLis);
    }
 
    /**
     * Called in show() just before showRewardVideoAd, so each play is given a new interaction
     * listener bound to this instance's isSkip, count and listener.
     */
    private void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> rewardVideoAd show");
                    Log.e(TAG, "onAdshow : ");
                    isCallOnAdClose = false;
                    FullScreenAds.setFullScreenAdsShowing(true);
                    if (null != listener) {
                        listener.onAdsOpened(PangleRewaredAds.this);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> rewardVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> rewardVideoAd close");
					 Log.e(TAG, "onVideoClose : ");
					 isLoad = false;
					 FullScreenAds.setFullScreenAdsShowing(false);
		 
					 new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								 @Override
								 public void run() {
									 preload();
								 }
							 }, 300);
					 if (null != listener) {
						 // A RewaredAdsListener receives only onRewarded and never onAdsClosed.
						 // For example, a play that reached onVideoComplete reports
						 // onRewarded("Reward", 1, false), while a play that closed without it
						 // reports onRewarded("Reward", -1, true).
						 if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
							 ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
						 } else
							 listener.onAdsClosed(PangleRewaredAds.this);
					 }

                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> rewardVideoAd complete");
					isSkip = false;
					count = 1;
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "Callback --> rewardVideoAd error");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String log = "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Log.e(TAG, "Callback --> " + log);
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                }
            });
     
    }
 
 
    /**
     * Creates the SDK loader on the first preload() and reuses it for every later load.
     */
    private void initConfig() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(contextActivry);
        }
    }
    /**
     * If isLoaded() already reports true, this only announces success again and auto-shows.
     * Otherwise it starts one SDK request on the UI thread.
     */
    @Override
    public void preload() {
        // After destroy, such as a reload queued by a close, there is nothing to load on.
        if (contextActivry == null)
            return;
        contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoaded()) {
                        if (listener != null) {
                            listener.onLoadedSuccess(PangleRewaredAds.this);
                        }
                        if (isAutoShow) {
                            show();
                        }
                    } else {
                        initConfig();
                        synchronized (mLock) {
                            // A second preload() made while a request is pending returns here, so
                            // repeated show() calls or reloads after a close do not stack
                            // requests.
                            if (mIsRewardedVideoLoading || mTTAdNative == null) {
                                return;
                            }
                            mIsRewardedVideoLoading = true;
                       
                           
                            AdSlot adSlot;
                            // Landscape requests orientation 2. Every other value, including
                            // undefined, requests orientation 1.
                            if (contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                adSlot = new AdSlot.Builder()
                                    .setCodeId(adsInfo.getValue())
                                    .setOrientation(2)
                                    .build();
                            } else {
                                adSlot = new AdSlot.Builder()
                                    .setCodeId(adsInfo.getValue())
                                    .setOrientation(1)
                                    .build();
                            }
                            mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);

                        }
                    }
                }
            });
    }  

    /**
     * Returns true when a play was started or handed to the fallback. When nothing is loaded it
     * starts preload() and returns false. The flags are reset before the hop to the UI thread, so
     * this play's close callback reads fresh values.
     */
    @Override
    public boolean show() {
        if (isLoaded()) {
            if (mttRewardVideoAd != null) {
                isSkip = true;
                count = -1;

                contextActivry.runOnUiThread(new Runnable() {
                        @Override
                        public void run() { 
                            // Checked again because another show() may have cleared the reference
                            // between scheduling this runnable and running it.
                            if (mttRewardVideoAd != null)
                            {
                                bindAdListener(mttRewardVideoAd);
                                mttRewardVideoAd.showRewardVideoAd(contextActivry, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");                            }
                            // Cleared whether or not the play started; until a new load stores an
                            // ad, show() finds no primary ad and tries the fallback.
                            mttRewardVideoAd = null; 
                        }
                    });
                return true;
            } else {
               // Reached when isLoaded() reports true but no primary ad is held; false is returned
               // if the fallback has not loaded either.
               if (rewardFailed.isLoaded()) {
                    rewardFailed.show();
                    return true;
                }
                return false;
            }
        } else {
            preload();
            return false;
        }
    }

    @Override
    public void destroy() {
        // contextActivry becomes null here; preload() then does nothing, and show() must not be
        // called afterwards.
        if (contextActivry != null) {
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
            contextActivry.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            contextActivry = null;
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Every activity in the application reports here, but only the destruction of the host
     * activity ends this instance.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == contextActivry) {
            destroy();
        }
    }

}
