package com.common.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.ads.util.AdsInfoBean;

/**
 * Banner base: the ad view goes into adViewPanel, a panel at the bottom of the activity's content.
 */
public abstract class BannerAds extends AILINAds {
    /**
     * show() was asked for, so a banner that loads later is shown at once.
     */
    protected boolean isActive = false;
    protected RelativeLayout adViewPanel;
    protected FrameLayout.LayoutParams adViewLayoutParams;

    public BannerAds(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);
    }

    /**
     * Makes the panel, hidden, on the first call and puts it on the content whenever it is not
     * there (after remove()). Must run on the UI thread.
     */
    protected void initBanner() {
        if (adViewPanel == null) {
            adViewPanel = new RelativeLayout(contextActivry);
            adViewPanel.setVisibility(View.INVISIBLE);
            adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        if (adViewPanel.getParent() == null) {
            contextActivry.addContentView(adViewPanel, adViewLayoutParams);
        }
    }

    /**
     * Takes the panel off the activity's content.
     */
    protected void remove() {
        if (adViewPanel != null && adViewPanel.getParent() != null) {
            ((ViewGroup) adViewPanel.getParent()).removeView(adViewPanel);
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.BANNER;
    }
}
