/*
 * Callbacks each ad object sends its listener: load success or failure, open, click, close, and
 * named extra events.
 */
package com.common.ads;

/**
 * Events of one ad object.
 */
public interface AdsListener {
    void onAdsClosed(AILINAds ads);

    void onLoadedSuccess(AILINAds ads);

    void onLoadedFail(AILINAds ads);

    void onAdsClicked(AILINAds ads);

    void onAdsOpened(AILINAds ads);

    void onOtherEvent(AILINAds ads, String event, Object... objects);
}
