package com.common.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.common.ads.AdsManager;
import com.common.ads.AdsType;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import support.AppClock;
import support.ConfigServer;

/**
 * The config download: one outcome per subclass (AILINAdsSDK starts once per JVM). The plain
 * Application lets the test make the init call itself, with a listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ConfigDownloadCase {
    protected static final String REQUEST = "/appinfo/appinfo.php?bundleId=com.crazyailinfood.unicorncakepop&platform=40";
    private volatile Boolean told;

    protected static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Starts the SDK as the app does and waits until the listener is told; returns what it was told. */
    protected boolean init() {
        AILINAdsSDK.getInstance().init(RuntimeEnvironment.getApplication(), isLoaded -> told = isLoaded, 40);
        AppClock.runUntil(() -> told != null, 10000);
        return told;
    }

    /** Hands a main activity over, as BootActivity does, and builds every configured ad on it. */
    protected AdsManager setUpAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsSetUp.getInstance().setMainActivity(activity);
        AppClock.pass(0);
        AdsManager manager = AdsManager.getInstance(activity);
        manager.setup(AdsType.BANNER.value | AdsType.REWARD.value | AdsType.INTERSTITIAL.value | AdsType.SPLASH.value);
        return manager;
    }

    protected void assertAssetsConfigUsedWhenServed(String body) throws Exception {
        ConfigServer server = ConfigServer.serve(utf8(body));
        try {
            assertAssetsConfigUsed();
        } finally {
            server.stop();
        }
    }

    /** assets/appinfo.json configures ads of every type, splash among them. */
    protected void assertAssetsConfigUsed() {
        assertEquals(false, init());
        AdsManager manager = setUpAds();
        for (AdsType type : AdsType.values())
            assertNotNull(type.name(), manager.getAds(type));
    }
}
