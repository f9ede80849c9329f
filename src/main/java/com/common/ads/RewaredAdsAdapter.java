package com.common.ads;

/**
 * The REWARD adapter. Its ads tell a RewaredAdsListener onRewarded instead of onAdsClosed.
 */
public class RewaredAdsAdapter extends AdsAdapter {

    public interface RewaredAdsListener extends AdsListener {
        /**
         * count 1 and isSkip false after a full watch, -1 and true after a skip.
         */
        void onRewarded(String name, int count, boolean isSkip);
    }
}
