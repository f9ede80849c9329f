/*
 * Loads one Pangle full-screen video at a time and plays it once. preload uses isLoading to hold
 * back overlapping requests, and the SDK callbacks set isLoad and keep the loaded ad. show hands
 * that ad to the SDK after clearing the field. A show with nothing ready starts a load and returns
 * false, so the caller has to ask again later. Closing the video clears isLoad, which lets the
 * next preload run.
 */
package com.common.ads.pangle;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.util.AdsInfoBean;

/**
 * Second source of PangleRewaredAds: the same code id loaded as a full-screen video, for a slot
 * that the rewarded request refuses (error 40019). It reports load, open and close to its listener;
 * PangleRewaredAds turns the close into the reward.
 */
public class PangleRewardFailed extends AILINAds {
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private boolean isLoading = false;

    public PangleRewardFailed(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);
    }

    @Override
    public void preload() {
        // A repeated preload makes no second request while one is in flight or an ad is waiting.
        if (isLoading || isLoaded())
            return;
        isLoading = true;
        // The loader is made on first use and kept for later loads.
        if (adNative == null)
            adNative = TTAdSdk.getAdManager().createAdNative(contextActivry);
        // Landscape requests orientation 2, anything else 1, as in PangleRewaredAds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsInfo.getValue())
                .setOrientation(contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing isLoading on error lets the next preload or show try again.
                isLoading = false;
                isLoad = false;
                if (listener != null)
                    listener.onLoadedFail(PangleRewardFailed.this);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                isLoading = false;
                fullScreenVideoAd = ad;
                isLoad = true;
                if (listener != null)
                    listener.onLoadedSuccess(PangleRewardFailed.this);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public boolean show() {
        // This is also reached while a video plays, because the ad field is already null; preload
        // then returns at once, since isLoad is still set.
        if (!isLoaded() || fullScreenVideoAd == null) {
            preload();
            return false;
        }
        // Each loaded ad plays once.
        TTFullScreenVideoAd ad = fullScreenVideoAd;
        fullScreenVideoAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null)
                    listener.onAdsOpened(PangleRewardFailed.this);
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null)
                    listener.onAdsClicked(PangleRewardFailed.this);
            }

            @Override
            public void onAdClose() {
                // isLoad stays true from the load until here. Clearing it is what opens the next
                // preload.
                isLoad = false;
                if (listener != null)
                    listener.onAdsClosed(PangleRewardFailed.this);
            }

            // Neither a full watch nor a skip is reported, so the listener sees only the close.
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(contextActivry);
        return true;
    }

    @Override
    public void destroy() {
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
    }
}
