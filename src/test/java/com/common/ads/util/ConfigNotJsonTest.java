/*
 * An HTML body that does not parse as JSON must leave the SDK on the assets config.
 */
package com.common.ads.util;

import org.junit.Test;

public class ConfigNotJsonTest extends ConfigDownloadCase {

    @Test
    public void textThatIsNotJsonFallsBackToTheAssetsConfig() throws Exception {
        assertAssetsConfigUsedWhenServed("<html>busy</html>");
    }
}
