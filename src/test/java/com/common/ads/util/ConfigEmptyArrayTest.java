/*
 * A served empty JSON array must leave the SDK on the bundled assets config.
 */
package com.common.ads.util;

import org.junit.Test;

public class ConfigEmptyArrayTest extends ConfigDownloadCase {

    @Test
    public void anEmptyArrayFallsBackToTheAssetsConfig() throws Exception {
        assertAssetsConfigUsedWhenServed("[]");
    }
}
