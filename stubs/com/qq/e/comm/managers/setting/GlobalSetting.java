// Stand-in for the Tencent ad SDK's global settings: channel, mediation and preloaded adapters mean
// nothing without an ad network, so they are taken and dropped.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }

    public static void setEnableMediationTool(boolean enable) {
    }

    public static void setPreloadAdapters(Map<String, String> adapters) {
    }
}
