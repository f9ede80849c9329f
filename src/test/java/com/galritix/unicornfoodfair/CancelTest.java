/*
 * Checks what tapping cancel in BootActivity's consent dialog does while an AppActivity already
 * runs. It must write NEVER_USED as LastAppVersion, finish both activities and exit with status 0.
 * AppClock.trapExit turns each System.exit into ExitTrapped so the test survives both exits, and
 * allowExit lifts the trap after every test.
 */
package com.galritix.unicornfoodfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import support.AppClock;

/** Cancelling consent. */
@RunWith(RobolectricTestRunner.class)
public class CancelTest {

    @After
    public void allowExit() {
        AppClock.allowExit();
    }

    @Test
    public void cancelStoresNeverUsedFinishesTheRunningGameAndExits() {
        Application app = RuntimeEnvironment.getApplication();
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class).setup();
        AppClock.trapExit();
        try {
            // The click's own System.exit throws ExitTrapped straight out of performClick, so fail
            // is reached only if no exit happens.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            fail("cancel did not exit");
        } catch (AppClock.ExitTrapped exit) {
            assertEquals(0, exit.status);
        }
        assertEquals("NEVER_USED", PreferenceManager.getDefaultSharedPreferences(app).getString("LastAppVersion", null));
        assertTrue(boot.get().isFinishing());
        try {
            AppClock.pass(0); // delivers action.exit
            fail("the game did not exit");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof AppClock.ExitTrapped))
                cause = cause.getCause();
        }
        assertTrue(game.isFinishing());
    }
}
