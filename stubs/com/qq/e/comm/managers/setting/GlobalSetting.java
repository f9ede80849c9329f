// Stand-in for the Tencent ad SDK's global settings: it only keeps them.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static int channel;
    private static boolean enableMediationTool;
    private static Map<String, String> preloadAdapters;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }

    public static void setPreloadAdapters(Map<String, String> adapters) {
        preloadAdapters = adapters;
    }
}
