// Stand-in for the Tencent ad SDK: whether a loaded rewarded video can still be shown.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    INVALID
}
