package com.common.ads;

import android.app.Activity;

import com.common.ads.util.AdsInfoBean;

/**
 * Base of every ad class: one ad unit (adsInfo) shown on one activity.
 */
public abstract class AILINAds {
    protected Activity contextActivry;
    protected AdsInfoBean adsInfo;
    protected AdsListener listener;
    /**
     * Set by the subclass when an ad is ready to show.
     */
    protected boolean isLoad = false;
    /**
     * When true, a finished load shows the ad at once.
     */
    protected boolean isAutoShow = false;

    public AILINAds(Activity activity, AdsInfoBean adsInfo) {
        this.contextActivry = activity;
        this.adsInfo = adsInfo;
    }

    public boolean isLoaded() {
        return isLoad;
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public abstract void preload();

    public abstract boolean show();

    public abstract void destroy();

    public abstract AdsType getAdsType();
}
