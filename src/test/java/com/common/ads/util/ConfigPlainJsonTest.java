/*
 * Serves a plain JSON config that mixes valid entries, a repeated platform, an incomplete entry,
 * an unknown platform and a non-object entry. It then checks what init reports, the exact request
 * path, which ads AdsManager builds, and which app id each platform starts with.
 */
package com.common.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.google.android.gms.ads.MobileAds;
import com.qq.e.comm.managers.GDTAdSdk;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

import support.AppClock;
import support.ConfigServer;

public class ConfigPlainJsonTest extends ConfigDownloadCase {

    @Test
    public void downloadedBeansReachAdsManagerAndEachPlatformStartsOnceWithItsFirstBean() throws Exception {
        ConfigServer server = ConfigServer.serve(utf8("["
                + "{\"ads_platform\":\"VIVO\",\"ads_appid\":\"vivo-first\",\"ads_type\":\"BANNER\",\"value\":\"b1\"},"
                + "{\"ads_platform\":\"VIVO\",\"ads_appid\":\"vivo-second\",\"ads_type\":\"REWARD\",\"value\":\"r1\"},"
                + "{\"ads_platform\":\"TENCENT\",\"ads_appid\":\"tencent-1\",\"ads_type\":\"INTERSTITIAL\",\"value\":\"i1\"},"
                + "{\"ads_platform\":\"PANGLE\",\"ads_appid\":\"pangle-1\",\"ads_type\":\"REWARD\",\"value\":\"r2\"},"
                + "{\"ads_platform\":\"GOOGLEPLAY\"},"
                + "{\"ads_platform\":\"NOWHERE\",\"ads_type\":\"SPLASH\",\"value\":\"s1\"},"
                + "\"not an entry\"]"));
        try {
            assertTrue(init());
            assertEquals(REQUEST, server.request);
        } finally {
            server.stop();
        }
        AdsManager manager = setUpAds();
        assertNotNull(manager.getAds(AdsType.BANNER));
        assertNotNull(manager.getAds(AdsType.REWARD));
        assertNotNull(manager.getAds(AdsType.INTERSTITIAL));
        // The only SPLASH entry names the platform NOWHERE, and no splash ad is expected from it.
        assertNull(manager.getAds(AdsType.SPLASH));

        // initAds with null starts the platforms from the downloaded beans. pass(0) then runs any
        // tasks it posted to the main looper.
        AdsSetUp.getInstance().initAds(null);
        AppClock.pass(0);
        // VIVO appears twice. The app id of its first entry, vivo-first, is the one expected, not
        // vivo-second.
        assertEquals("vivo-first", VivoAdManager.getInstance().getAppId());
        assertEquals("tencent-1", GDTAdSdk.getAppId());
        assertEquals("pangle-1", TTAdSdk.getAppId());
        // The GOOGLEPLAY entry has no app id, type or value, yet MobileAds is still expected to
        // start.
        assertTrue(MobileAds.isInitialized());
    }
}
