/*
 * With nothing listening on the config port, the SDK must fall back to the assets config.
 */
package com.common.ads.util;

import org.junit.Test;

public class ConfigNoServerTest extends ConfigDownloadCase {

    @Test
    public void noServerFallsBackToTheAssetsConfig() {
        assertAssetsConfigUsed();
    }
}
