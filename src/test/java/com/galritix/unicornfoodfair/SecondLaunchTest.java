/*
 * Covers a launch after consent was given. The stored LastAppVersion 11 and the granted
 * permissions must skip both the dialog and the permission request. A class-wide ConfigServer
 * serves a config with only a VIVO banner, so no splash container appears and BootActivity goes
 * straight to AppActivity. This holds on the first launch and again on a relaunch after that
 * BootActivity is destroyed.
 */
package com.galritix.unicornfoodfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import support.AppClock;
import support.ConfigServer;

/** A later launch, the app's own config download, and a config with no splash. */
@RunWith(RobolectricTestRunner.class)
public class SecondLaunchTest {
    /**
     * Shared by the whole class: it starts before any test and stops after all of them, so it
     * answers both the launch and the relaunch.
     */
    private static ConfigServer server;

    @BeforeClass
    public static void serveConfigWithoutSplash() throws Exception {
        server = ConfigServer.serve("[{\"ads_platform\":\"VIVO\",\"ads_appid\":\"vivo-1\",\"ads_type\":\"BANNER\",\"value\":\"b1\"}]"
                .getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sameVersionCodeSkipsTheDialogAndWithNoSplashTheGameStartsAtOnceAlsoOnARelaunch() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LastAppVersion", "11").commit();
        // Granting both permissions up front is what lets the test expect no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(boot.get()).getLastRequestedPermission());
        AppClock.runUntil(() -> boot.get().isFinishing(), 10000);
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(boot.get().findViewById(com.common.ads.R.id.splash_container));
        // server.request holds the last request the server saw, so this shows that the app itself
        // fetched its config with that exact query.
        assertEquals("/appinfo/appinfo.php?bundleId=com.crazyailinfood.unicorncakepop&platform=40", server.request);

        boot.pause().stop().destroy();
        ActivityController<BootActivity> relaunched = Robolectric.buildActivity(BootActivity.class).setup();
        AppClock.runUntil(() -> relaunched.get().isFinishing(), 10000);
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
