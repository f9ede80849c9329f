/*
 * Walks a first launch end to end. It covers BootActivity's consent dialog text, its two agreement
 * links, agreeing, and denying both requested permissions. It then follows the splash that the
 * assets config brings and the game screen with its banner, interstitial and reward ads. Each
 * stage reads what Robolectric recorded (dialogs, permission requests, toasts, started
 * activities), while AppClock moves app time so the background config download and the splash can
 * finish.
 */
package com.galritix.unicornfoodfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.common.agreement.Agreement;
import com.common.lqview.LQ_glView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppClock;

/** First launch: consent, agreement links, denied permissions, splash, game screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void agreeThenDeniedPermissionsGoOnThroughTheSplashToTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog body must be tvContent0, the app name and tvContent1, joined with nothing
        // between them.
        assertEquals(app.getString(R.string.tvContent0) + app.getString(R.string.app_name) + app.getString(R.string.tvContent1),
                content.getText().toString());

        TextView links = dialog.findViewById(R.id.tv_all);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // The two spans are ordered by start offset, whatever order getSpans returns them in. The
        // earlier span must open the privacy text and the later one the agreement text.
        assertAgreementShows(boot, links, text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]) ? spans[0] : spans[1],
                "privacy", R.string.privacy_text);
        assertAgreementShows(boot, links, text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]) ? spans[1] : spans[0],
                "agreement", R.string.agreement_text);

        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores 11 as LastAppVersion. SecondLaunchTest seeds the same value to skip the
        // dialog.
        assertEquals("11", PreferenceManager.getDefaultSharedPreferences(app).getString("LastAppVersion", null));
        ShadowActivity.PermissionsRequest request = shadowOf(boot.get()).getLastRequestedPermission();
        assertEquals(3333, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Draining this entry means the null check made once the splash appears sees only
        // activities started later.
        shadowOf(app).getNextStartedActivity(); // the permission dialog
        // Both permissions are answered as denied by calling the result callback directly. The
        // launch must still go on, showing the open-settings toast.
        boot.get().onRequestPermissionsResult(3333, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.open_settings_title), ShadowToast.getTextOfLatestToast());

        // The config falls back to assets/appinfo.json (no server); its first splash is Tencent's.
        AppClock.runUntil(() -> boot.get().findViewById(com.common.ads.R.id.splash_container) != null, 10000);
        // While the splash container is up, no activity may have started yet. The game starts only
        // once boot finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(boot.get().findViewById(com.common.ads.R.id.splash_container) instanceof ViewGroup);
        AppClock.runUntil(() -> boot.get().isFinishing(), 10000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        boot.pause().stop().destroy();

        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        View glView = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(glView instanceof LQ_glView);
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // 100 ms lets the ads set up on the game activity, after which each show is expected to
        // return true.
        AppClock.pass(100);
        AdsManager ads = AdsManager.getInstance(game);
        assertTrue(ads.getAds(AdsType.BANNER).show());
        assertTrue(ads.getAds(AdsType.INTERSTITIAL).show());
        assertTrue(ads.getAds(AdsType.REWARD).show());
    }

    private static void assertAgreementShows(ActivityController<BootActivity> boot, TextView links, ClickableSpan span,
                                             String option, int textRes) {
        // Clicking the span starts Agreement with an option extra. That intent is then built into
        // a real Agreement activity to check the text it shows.
        span.onClick(links);
        Intent intent = shadowOf(boot.get()).getNextStartedActivity();
        assertEquals(option, intent.getStringExtra("option"));
        Agreement agreement = Robolectric.buildActivity(Agreement.class, intent).setup().get();
        TextView shown = agreement.findViewById(R.id.tv_agreement);
        assertNotNull(shown);
        assertEquals(agreement.getString(textRes), shown.getText().toString());
    }
}
