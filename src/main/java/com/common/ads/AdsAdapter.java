package com.common.ads;

import java.util.ArrayList;

/**
 * The configured ads of one type, in config order.
 */
public class AdsAdapter {
    protected final ArrayList<AILINAds> adsList = new ArrayList<>();

    void addAds(AILINAds ads) {
        adsList.add(ads);
    }

    public void preload() {
        for (AILINAds ads : adsList) {
            ads.preload();
        }
    }

    /**
     * Shows the first loaded ad; with none loaded, the first ad is asked (it loads or shows
     * itself).
     */
    public boolean show() {
        for (AILINAds ads : adsList) {
            if (ads.isLoaded())
                return ads.show();
        }
        return !adsList.isEmpty() && adsList.get(0).show();
    }

    public void setListener(AdsListener listener) {
        for (AILINAds ads : adsList) {
            ads.setListener(listener);
        }
    }
}
