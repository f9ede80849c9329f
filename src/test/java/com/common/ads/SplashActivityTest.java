/*
 * Drives TencentSplashActivity and PangleSplashActivity the same way on the paused main looper,
 * moving app time with AppClock. Each one must add its ad view to the splash container, then
 * finish when the ad ends, when the load fails, or after a timeout when no SPLASH_ID is given.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.ads.pangle.PangleSplashActivity;
import com.common.ads.tencent.TencentSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInAds;
import support.AppClock;

/** The splash activities. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final List<Class<? extends Activity>> SPLASHES = List.of(TencentSplashActivity.class, PangleSplashActivity.class);

    /**
     * A null splashId leaves the SPLASH_ID extra out entirely, which is the case the second test
     * covers.
     */
    private static Activity start(Class<? extends Activity> type, String splashId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (splashId != null)
            intent.putExtra("SPLASH_ID", splashId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachSplashActivityShowsItsAdAndFinishesWhenItEndsOrFails() {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = start(type, "splash-1");
            AppClock.pass(100);
            ViewGroup container = splash.findViewById(R.id.splash_container);
            assertEquals(type.getSimpleName(), 1, container.getChildCount());
            assertFalse(type.getSimpleName(), splash.isFinishing());
            // After 100 ms plus 5000 ms of app time, the shown ad is expected to be over and the
            // activity finishing.
            AppClock.pass(5000);
            assertTrue(type.getSimpleName(), splash.isFinishing());

            // Makes the next ad load fail, so the second start must finish within 100 ms instead
            // of waiting out an ad.
            StandInAds.failNextLoad(30001);
            splash = start(type, "splash-1");
            AppClock.pass(100);
            assertTrue(type.getSimpleName(), splash.isFinishing());
        }
    }

    @Test
    public void withoutSplashIdEachSplashActivityFinishesAfterFiveSeconds() {
        for (Class<? extends Activity> type : SPLASHES) {
            Activity splash = start(type, null);
            // 4900 ms falls just short of five seconds and 5100 ms just past it, so the two checks
            // bracket the timeout.
            AppClock.pass(4900);
            assertFalse(type.getSimpleName(), splash.isFinishing());
            AppClock.pass(200);
            assertTrue(type.getSimpleName(), splash.isFinishing());
        }
    }
}
