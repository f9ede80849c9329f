package com.common.ads;

/**
 * Ad networks that the config can name.
 */
public enum AdsPlatform {
    PANGLE,
    GOOGLEPLAY,
    VIVO,
    TENCENT
}
