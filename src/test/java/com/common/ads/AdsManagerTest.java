/*
 * Robolectric tests that drive AdsManager from JSON beans through setup, preload and show, against
 * the StandInAds SDK objects. AppClock advances time, and one shared recorder logs each listener
 * call in order. The recorder is a RewaredAdsListener, so reward adapters can report onRewarded to
 * it. AdsManager is a singleton, so each test rebinds it to a new activity and replaces its beans
 * before calling setup.
 */
package com.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.ads.util.AdsInfoBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInAds;
import support.AppClock;

/** Ads built by AdsManager from beans, over the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsManagerTest {

    /**
     * Tests compare this whole list, so preloaded clears it before each load.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdsManager manager;
    /** When set, the next load shows this adapter, as a game does that waits for its ad. */
    private AdsAdapter showOnLoad;

    /**
     * Reward events hold the name, count and skip flag, so a result such as "rewarded Reward 1
     * false" can be checked as one string.
     */
    private final RewaredAdsAdapter.RewaredAdsListener recorder = new RewaredAdsAdapter.RewaredAdsListener() {
        @Override
        public void onRewarded(String name, int count, boolean isSkip) {
            events.add("rewarded " + name + " " + count + " " + isSkip);
        }

        @Override
        public void onAdsClosed(AILINAds ads) {
            events.add("closed");
        }

        @Override
        public void onLoadedSuccess(AILINAds ads) {
            events.add("loaded");
            // The field is cleared before show, so a later load cannot show the same adapter a
            // second time.
            if (showOnLoad != null) {
                AdsAdapter adapter = showOnLoad;
                showOnLoad = null;
                adapter.show();
            }
        }

        @Override
        public void onLoadedFail(AILINAds ads) {
            events.add("failed");
        }

        @Override
        public void onAdsClicked(AILINAds ads) {
            events.add("clicked");
        }

        @Override
        public void onAdsOpened(AILINAds ads) {
            events.add("opened");
        }

        @Override
        public void onOtherEvent(AILINAds ads, String event, Object... objects) {
        }
    };

    @Before
    public void setUp() {
        // A fresh started activity, so panels added by earlier tests are not on its content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null context is allowed; the ads are built on the activity set next.
        manager = AdsManager.getInstance(null);
        manager.setMainActivity(activity);
    }

    /**
     * value becomes, for example, "VIVO-BANNER", giving each platform and type its own unit id.
     */
    private static AdsInfoBean bean(String platform, AdsType type) throws Exception {
        return AdsInfoBean.pareJson(new JSONObject().put("ads_platform", platform).put("ads_appid", "app")
                .put("ads_type", type.name()).put("value", platform + "-" + type));
    }

    /** The adapter that setup builds for one bean, preloaded, with the recorder as its listener. */
    private AdsAdapter preloaded(String platform, AdsType type) throws Exception {
        events.clear();
        manager.setAdsInfos(new ArrayList<>(List.of(bean(platform, type))));
        // The mask is the single bit of this type, for example 2 for REWARD, so only this type's
        // adapter is rebuilt.
        manager.setup(type.value);
        AdsAdapter adapter = manager.getAds(type);
        // The listener is set before preload so that the load callback gets recorded.
        adapter.setListener(recorder);
        manager.preLoadAds(type);
        // Advancing 100 ms lets the load callback run, so events holds its result.
        AppClock.pass(100);
        return adapter;
    }

    @Test
    public void bannerOfEachPlatformShowsInItsBottomPanelAndGoesOnClose() throws Exception {
        for (String platform : List.of("VIVO", "TENCENT")) {
            AdsAdapter adapter = preloaded(platform, AdsType.BANNER);
            assertEquals(platform, List.of("loaded"), events);
            assertTrue(adapter.show());
            AppClock.pass(100);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // initBanner adds the panel with addContentView, so it is the last child of the
            // content view.
            ViewGroup panel = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            assertEquals(platform, View.VISIBLE, panel.getVisibility());
            // Only the bottom bit is checked, because the panel also carries horizontal centering.
            assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) panel.getLayoutParams()).gravity & Gravity.BOTTOM);
            assertTrue(platform, events.contains("opened"));

            // Clicking the ad view is expected to close the banner and take the panel off the
            // content, which leaves its parent null.
            panel.getChildAt(0).performClick();
            AppClock.pass(100);
            assertEquals(platform, "closed", events.get(events.size() - 1));
            assertNull(platform, panel.getParent());
        }
    }

    @Test
    public void interstitialOfEachPlatformShowsOneAtATimeAndReloadsAfterClose() throws Exception {
        for (String platform : List.of("VIVO", "TENCENT")) {
            AdsAdapter adapter = preloaded(platform, AdsType.INTERSTITIAL);
            assertTrue(adapter.show());
            AppClock.pass(100);
            assertTrue(FullScreenAds.isFullScreenAdsShowing());
            // A second show while one ad is up still returns true but adds no second "opened".
            assertTrue(adapter.show());
            AppClock.pass(100);
            assertEquals(platform, List.of("loaded", "opened"), events);

            // After one video length the ad closes and then loads again without being asked.
            AppClock.pass(StandInAds.VIDEO_MS);
            assertEquals(platform, List.of("loaded", "opened", "closed", "loaded"), events);
            assertTrue(!FullScreenAds.isFullScreenAdsShowing());
        }
    }

    @Test
    public void rewardedOfEachPlatformRewardsAFullWatchAndNotASkip() throws Exception {
        for (String platform : List.of("VIVO", "TENCENT", "PANGLE")) {
            AdsAdapter adapter = preloaded(platform, AdsType.REWARD);
            assertTrue(adapter instanceof RewaredAdsAdapter);
            assertTrue(adapter.show());
            // Video length plus 100 ms covers the full watch and the callbacks after it.
            AppClock.pass(StandInAds.VIDEO_MS + 100);
            assertEquals(platform, "rewarded Reward 1 false", events.get(events.size() - 1));

            // The 400 ms covers the 300 ms reload wait noted below, so the next show finds an ad
            // ready.
            AppClock.pass(400);
            StandInAds.skipNextVideo();
            assertTrue(adapter.show());
            AppClock.pass(StandInAds.VIDEO_MS + 100);
            // A skip is still reported through onRewarded, with count -1 and isSkip true.
            assertEquals(platform, "rewarded Reward -1 true", events.get(events.size() - 1));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void vivoBannerInLandscapeIsPulledDownAndShrunk() throws Exception {
        // In landscape the VIVO banner panel is expected to be scaled to 0.43 and moved down by a
        // negative bottom margin.
        preloaded("VIVO", AdsType.BANNER);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        assertEquals(0.43f, panel.getScaleX(), 0.001f);
        assertTrue(((FrameLayout.LayoutParams) panel.getLayoutParams()).bottomMargin < 0);
    }

    @Test
    public void vivoInterstitialPreloadedAgainWhileLoadingShowsOnTheFirstLoad() throws Exception {
        manager.setAdsInfos(new ArrayList<>(List.of(bean("VIVO", AdsType.INTERSTITIAL))));
        manager.setup(AdsType.INTERSTITIAL.value);
        showOnLoad = manager.getAds(AdsType.INTERSTITIAL);
        showOnLoad.setListener(recorder);
        manager.preLoadAds(AdsType.INTERSTITIAL);
        // The second preload comes while the first is still pending, and it must not make a second
        // load.
        manager.preLoadAds(AdsType.INTERSTITIAL);
        AppClock.pass(100);
        // A single "loaded" shows that only one request ran, and showOnLoad then showed the ad on
        // it.
        assertEquals(List.of("loaded", "opened"), events);
        // The video is run to its close so that the full-screen flag is cleared for later tests.
        AppClock.pass(StandInAds.VIDEO_MS + 100);
    }

    @Test
    public void adsLetGoOfTheirActivityWhenItIsDestroyedEvenWithAReloadQueued() throws Exception {
        Application app = activity.getApplication();
        // The application's private list of lifecycle callbacks, read to check that each ad
        // registers itself there and later leaves it.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        for (String platform : List.of("VIVO", "TENCENT", "PANGLE")) {
            for (AdsType type : List.of(AdsType.BANNER, AdsType.INTERSTITIAL, AdsType.REWARD)) {
                // Pangle is only tested here with the REWARD type.
                if (platform.equals("PANGLE") && type != AdsType.REWARD)
                    continue;
                ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
                activity = host.get();
                manager.setMainActivity(activity);
                AdsAdapter adapter = preloaded(platform, type);
                AILINAds ads = adapter.adsList.get(0);
                assertTrue(callbacks.contains(ads));
                if (type == AdsType.REWARD) {
                    assertTrue(adapter.show());
                    // The reward is shown and closed, so a reload is pending when the activity is
                    // destroyed.
                    AppClock.pass(StandInAds.VIDEO_MS + 100); // closed; the reload waits 300 ms
                }
                // Destroying the host activity must remove the ad from the callbacks.
                host.pause().stop().destroy();
                // 400 ms passes the pending 300 ms reload, and the ad must still not be registered
                // again.
                AppClock.pass(400);
                assertFalse(platform + " " + type, callbacks.contains(ads));
            }
        }
    }

    @Test
    public void pangleError40019FallsBackToAVideoWhoseCloseCountsAsWatched() throws Exception {
        // Error 40019 on the rewarded request is what switches PangleRewaredAds to its full-screen
        // video source.
        StandInAds.failNextLoad(40019);
        AdsAdapter adapter = preloaded("PANGLE", AdsType.REWARD);
        // "failed" comes from the rewarded request, and "loaded" from the video loaded in its
        // place.
        assertEquals(List.of("failed", "loaded"), events);
        // Even when skipped, the fallback video's close counts as a full watch: count 1, isSkip
        // false.
        StandInAds.skipNextVideo();
        assertTrue(adapter.show());
        AppClock.pass(StandInAds.VIDEO_MS + 100);
        assertEquals(List.of("failed", "loaded", "opened", "rewarded Reward 1 false"), events);

        // Any other error code gets no fallback, so nothing is loaded and show returns false.
        StandInAds.failNextLoad(20001);
        adapter = preloaded("PANGLE", AdsType.REWARD);
        assertEquals(List.of("failed"), events);
        assertTrue(!adapter.show());
    }

    @Test
    public void aFailedLoadTellsTheListener() throws Exception {
        for (String platform : List.of("VIVO", "TENCENT", "PANGLE")) {
            for (AdsType type : List.of(AdsType.BANNER, AdsType.INTERSTITIAL, AdsType.REWARD)) {
                if (platform.equals("PANGLE") && type != AdsType.REWARD)
                    continue;
                // 30001 is just a failure code; no type or platform treats it specially.
                StandInAds.failNextLoad(30001);
                preloaded(platform, type);
                assertEquals(platform + " " + type, List.of("failed"), events);
            }
        }
    }

    @Test
    public void splashOfEachPlatformFillsTheActivityAndClosesWhenItEndsOrFails() throws Exception {
        for (String platform : List.of("TENCENT", "PANGLE")) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            manager.setMainActivity(activity);
            AdsAdapter adapter = preloaded(platform, AdsType.SPLASH);
            assertTrue(adapter.show());
            AppClock.pass(100);
            ViewGroup container = activity.findViewById(R.id.splash_container);
            assertEquals(platform, 1, container.getChildCount());
            // Nothing is reported while the splash is still running.
            assertEquals(platform, List.of(), events);
            AppClock.pass(StandInAds.VIDEO_MS);
            assertEquals(platform, List.of("closed"), events);

            StandInAds.failNextLoad(30001);
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            manager.setMainActivity(activity);
            adapter = preloaded(platform, AdsType.SPLASH);
            adapter.show();
            // After a failed load the splash still has to report its close within 2100 ms.
            AppClock.pass(2100);
            assertEquals(platform, List.of("closed"), events);
        }
    }

    @Test
    public void getAdsGivesNullForATypeWithNoAd() throws Exception {
        // GOOGLEPLAY builds no ad and VIVO has no splash class, so only BANNER gets an adapter;
        // INTERSTITIAL has no bean at all.
        manager.setAdsInfos(new ArrayList<>(Arrays.asList(bean("VIVO", AdsType.BANNER), bean("GOOGLEPLAY", AdsType.REWARD),
                bean("VIVO", AdsType.SPLASH))));
        manager.setup(AdsType.BANNER.value | AdsType.REWARD.value | AdsType.INTERSTITIAL.value | AdsType.SPLASH.value);
        assertNotNull(manager.getAds(AdsType.BANNER));
        assertNull(manager.getAds(AdsType.REWARD));
        assertNull(manager.getAds(AdsType.INTERSTITIAL));
        assertNull(manager.getAds(AdsType.SPLASH));
    }
}
