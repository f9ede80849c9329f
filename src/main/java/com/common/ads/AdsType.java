package com.common.ads;

/**
 * Ad types. value is a bit, so several types can be passed to AdsManager.setup as one mask.
 */
public enum AdsType {
    BANNER(1),
    REWARD(2),
    INTERSTITIAL(4),
    SPLASH(8);

    public final int value;

    AdsType(int value) {
        this.value = value;
    }
}
