/*
 * Serves a config in the marked, XOR-scrambled Base64 form that encode builds. Init must report
 * success, and only the REWARD ad it lists may be built.
 */
package com.common.ads.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.ads.AdsManager;
import com.common.ads.AdsType;

import org.junit.Test;

import java.util.Base64;

import support.ConfigServer;

public class ConfigEncodedTest extends ConfigDownloadCase {

    /** The marked form: Base64 text XORed with a key byte, cut in half around the marker 17 36 51 and the key. */
    private static byte[] encode(String json, byte key) {
        byte[] text = Base64.getEncoder().encode(utf8(json));
        // The marker goes in front of the byte at mid. For 12 Base64 bytes, mid is 6, so out holds
        // 6 scrambled bytes, the 4 marker bytes, then 6 more: 16 in all, which is text.length + 4.
        int mid = text.length / 2;
        byte[] out = new byte[text.length + 4];
        for (int i = 0, j = 0; i < text.length; i++, j++) {
            if (i == mid) {
                out[j++] = 17;
                out[j++] = 36;
                out[j++] = 51;
                out[j++] = key;
            }
            // Once the marker is written, j runs 4 ahead of i, so each scrambled byte lands after
            // it.
            out[j] = (byte) (text[i] ^ key);
        }
        return out;
    }

    @Test
    public void markedXorBase64ConfigIsDecodedAndUsed() throws Exception {
        ConfigServer server = ConfigServer.serve(encode(
                "[{\"ads_platform\":\"TENCENT\",\"ads_appid\":\"tencent-1\",\"ads_type\":\"REWARD\",\"value\":\"r1\"}]", (byte) 0x5A));
        try {
            assertTrue(init());
        } finally {
            server.stop();
        }
        AdsManager manager = setUpAds();
        assertNotNull(manager.getAds(AdsType.REWARD));
        assertNull(manager.getAds(AdsType.SPLASH));
    }
}
