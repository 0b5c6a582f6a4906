/*
 * Tests EyuAdManager against the example ad config. Before each test, configure reports all events
 * and sets up recorders for listener calls and for event JSON, plus a FrameLayout as the content.
 * Tests call load, show, lifecycle and visibility methods, run the looper with idle, and compare
 * listener lines or per-cache event lines from eventsOf with expected lists. The keys whose loads
 * fail exercise the failure and fallback paths.
 */
package com.lansaren.opensdk.ad;

import static com.lansaren.TestSupport.configureAds;
import static com.lansaren.TestSupport.find;
import static com.lansaren.TestSupport.idle;
import static com.lansaren.TestSupport.logs;
import static com.lansaren.TestSupport.recorder;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.lansaren.TestSupport;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.core.SdkCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ad config and SDK start, the load strategies, showing each format, event reporting and the
 * lifecycle. Keys "bad" and "bad2" have code ids that Pangle refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The same singleton serves every test, and configure reconfigures it before each one.
     */
    private final EyuAdManager manager = EyuAdManager.getInstance();
    private final List<String> adCalls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * The activity's content view, used as the container for banner, native and splash ads.
     */
    private FrameLayout container;

    @Before
    public void configure() throws Exception {
        container = new FrameLayout(activity);
        activity.setContentView(container);
        configureAds(activity, true, adCalls, events);
    }

    /**
     * Runs the looper first so a dialog posted by show exists. If none was shown, getLatestDialog
     * is null and this throws.
     */
    private static View shownDialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void configStartsPangleThenAutoLoadsMarkedCaches() {
        // Without the bridge no app name is passed and debug is false, unlike BridgeTest's line
        // with Demo and true.
        assertEquals("init appId=5001 appName= debug=false", logs("TTAdSdk").get(0));
        assertTrue(manager.isAdLoaded("inter_main"));
        assertTrue(manager.isAdLoaded("inter_other"));
        assertTrue(manager.isAdLoaded("banner_main"));
        // reward_main is not marked autoLoad, so it stays empty until a load call.
        assertFalse(manager.isAdLoaded("reward_main"));
        // 10 comes from loadAdTimeout in the file. The next test rewrites it to 20.
        assertEquals(10, manager.getLoadAdTimeout());
    }

    @Test
    public void preInitReadsTheConfigAndStartsNoAd() throws Exception {
        AdConfig adConfig = new AdConfig();
        // The string replace only works while the file contains exactly "loadAdTimeout":10, and
        // the test then shows that the new value was read.
        adConfig.setAdConfig(TestSupport.adConfigJson().replace("\"loadAdTimeout\":10", "\"loadAdTimeout\":20"));
        SdkCompat.getInstance().initAdConfig(adConfig);
        assertEquals(20, manager.getLoadAdTimeout());
        // configure had loaded inter_main, yet after initAdConfig it reports not loaded, so
        // reading a config drops loaded caches and starts no load.
        assertFalse(manager.isAdLoaded("inter_main"));
    }

    @Test
    public void defaultHolderTriesEachKeyAloneInConfigOrder() {
        // loaded at config, as the cache is marked autoLoad
        assertEquals(asList("ad_load inter/bad", "ad_load_failed inter/bad", "ad_load inter/k1", "ad_load_success inter/k1"),
                eventsOf("inter"));
        // The default holder reports the group "default" with value 0.
        assertEquals("default", manager.getLoadedGroup("inter_main"));
        assertEquals(0, manager.getLoadedGroupValue("inter_main"), 0);

        events.clear();
        // A load on a cache that is already loaded starts nothing, so no event is recorded.
        manager.loadAd("inter_main");
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void highModelTriesGroupByGroupAndStopsAtTheFirstSuccess() {
        manager.loadAd("reward_main");
        idle();
        // bad fails, then k2 in group r_low loads and loading stops. r_low, worth 8, is not the
        // high group.
        assertEquals(asList("ad_load reward/bad", "ad_load_failed reward/bad", "ad_load reward/k2", "ad_load_success reward/k2"),
                eventsOf("reward"));
        assertEquals("r_low", manager.getLoadedGroup("reward_main"));
        assertEquals(8, manager.getLoadedGroupValue("reward_main"), 0);
        assertFalse(manager.isHighGroupLoaded("reward_main"));
    }

    @Test
    public void flowLoadsEveryGroupAtOnceAndOffersTheBestOne() {
        adCalls.clear();
        manager.loadRewardedVideoAd("flat_main");
        idle();
        // Both groups' loads start before any result arrives, k3 and then k2. Only one onAdLoaded
        // is reported, and the offered group is f_high, worth 40.
        assertEquals(asList("ad_load flat/k3", "ad_load flat/k2"), eventsOf("flat").subList(0, 2));
        assertEquals(asList("onAdLoaded flat_main"), adCalls);
        assertEquals("f_high", manager.getLoadedGroup("flat_main"));
        assertEquals(40, manager.getLoadedGroupValue("flat_main"), 0);
        assertTrue(manager.isHighGroupLoaded("flat_main"));
    }

    @Test
    public void loadAllStartsEveryKeyAtOnce() {
        manager.loadAllInterstitialAd("inter_all");
        idle();
        // Both keys start at once, and bad's failure does not keep k1 from loading the cache.
        assertEquals(asList("ad_load inter_all/bad", "ad_load inter_all/k1"), eventsOf("inter_all").subList(0, 2));
        assertTrue(manager.isAdLoaded("inter_all"));
    }

    @Test
    public void aRoundOfFailuresIsReportedOnce() {
        // Counted over configure's loads. Only one cache failed its whole round, and that round
        // reported onAdLoadFailed once however many keys failed.
        assertEquals(1, adCalls.stream().filter(call -> call.startsWith("onAdLoadFailed")).count());
        assertTrue(manager.isBannerLoadFailed(activity, "banner_bad"));
        assertFalse(manager.isBannerLoadFailed(activity, "banner_main"));
    }

    @Test
    public void unknownPlaceLoadsNothing() {
        events.clear();
        // An unknown place is ignored: no events, not loaded, an empty group name and value 0.
        manager.loadAd("nowhere");
        idle();
        assertTrue(events.isEmpty());
        assertFalse(manager.isAdLoaded("nowhere"));
        assertEquals("", manager.getLoadedGroup("nowhere"));
        assertEquals(0, manager.getLoadedGroupValue("nowhere"), 0);
    }

    @Test
    public void withoutReportAllOnlyImpressionsAreReported() throws Exception {
        events.clear();
        // Reconfiguring with reportEvent false clears the targets and records no load events. Only
        // the impression on show is sent.
        configureAds(activity, false, adCalls, events);
        assertTrue(events.isEmpty());
        manager.show(activity, "inter_main");
        idle();
        assertEquals(asList("ad_impression inter/k1"), eventsOf("inter"));
    }

    /**
     * Keeps lines that contain " cacheId/", so "inter" does not match "inter_all/k1". It cuts the
     * 23-character "logEventWithJsonParams " prefix, so "logEventWithJsonParams ad_load inter/k1"
     * becomes "ad_load inter/k1".
     */
    private List<String> eventsOf(String cacheId) {
        List<String> result = new ArrayList<>();
        for (String event : events) {
            if (event.contains(" " + cacheId + "/")) {
                result.add(event.substring("logEventWithJsonParams ".length()));
            }
        }
        return result;
    }

    @Test
    public void rewardedShowReportsEachStepThenRunsTheRunnableAndReloads() {
        manager.loadAd("reward_main");
        idle();
        adCalls.clear();
        // The Runnable is recorded after onAdClosed, so it runs only once the ad is closed.
        manager.show(activity, "reward_main", () -> adCalls.add("runnable"));
        View ad = shownDialog();
        ((View) find(ad, "Ad").getParent()).performClick();
        find(ad, "Close").performClick();

        assertEquals(asList("onAdShowed reward_main", "onImpression reward_main", "onAdRevenuePained reward_main 0.008",
                "onAdClicked reward_main", "onAdReward reward_main", "onAdClosed reward_main", "runnable"), adCalls);
        // Closing empties the cache at once. The reload is posted, so the cache shows as loaded
        // only after idle.
        assertFalse(manager.isAdLoaded("reward_main"));
        idle();
        assertTrue(manager.isAdLoaded("reward_main"));
    }

    @Test
    public void onlyRewardedKindsReward() {
        manager.loadInterRewardAd("ir_main");
        idle();
        manager.showInterstitialAd(activity, "inter_main");
        find(shownDialog(), "Close").performClick();
        manager.showInterRewardAd(activity, "ir_main");
        find(shownDialog(), "Close").performClick();
        // Only ir_main's close gives a reward, while both closes report onAdClosed.
        assertEquals(asList("onAdReward ir_main"),
                adCalls.stream().filter(call -> call.startsWith("onAdReward")).collect(Collectors.toList()));
        assertEquals(2, adCalls.stream().filter(call -> call.startsWith("onAdClosed")).count());
    }

    @Test
    public void showWithNothingReadyShowsNothing() {
        adCalls.clear();
        // reward_main was never loaded here, so show does nothing: no callbacks, no Runnable and
        // no dialog.
        manager.show(activity, "reward_main", () -> adCalls.add("runnable"));
        idle();
        assertTrue(adCalls.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerShowsInTheContainerUntilClosed() {
        adCalls.clear();
        manager.show(activity, container, "banner_main");
        // The banner is added to the container at once, without idle.
        assertEquals(1, container.getChildCount());
        ((View) find(container, "Ad").getParent()).performClick();
        find(container, "Close").performClick();

        assertEquals(0, container.getChildCount());
        assertEquals(asList("onAdShowed banner_main", "onImpression banner_main", "onAdRevenuePained banner_main 0.0",
                "onAdClicked banner_main", "onAdClosed banner_main"), adCalls);
        // A closed banner counts as shown, not as a failed show.
        assertFalse(manager.isBannerShowFailed(activity, "banner_main"));
        idle();
        assertTrue(manager.isAdLoaded("banner_main"));
    }

    @Test
    public void nativeHidesAndStaysLoadedAndAShowWithNothingReadyFails() {
        manager.loadNativeAd("native_main");
        idle();
        manager.showNativeAd(activity, container, "native_main");
        assertEquals(1, container.getChildCount());
        // Hiding removes the view but keeps the cache loaded, unlike closing a banner.
        manager.hideNativeAd(activity, "native_main");
        assertEquals(0, container.getChildCount());
        assertTrue(manager.isAdLoaded("native_main"));

        // banner_bad never loaded, so showing it records a show failure and adds nothing.
        manager.showBannerAd(activity, container, "banner_bad");
        assertTrue(manager.isBannerShowFailed(activity, "banner_bad"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashShowsUntilClosedAndFailsWhenItCannotShow() {
        List<String> splashCalls = new ArrayList<>();
        SplashListener listener = recorder(SplashListener.class, splashCalls);
        // Both calls fail before any load, one for a cache not yet loaded and one for an unknown
        // place, giving the first two onSplashFailed.
        manager.showSplash(activity, container, "splash_main", listener);
        manager.showSplash(activity, container, "nowhere", listener);
        manager.loadAd("splash_main");
        idle();
        manager.showSplash(activity, container, "splash_main", listener);
        assertEquals(1, container.getChildCount());
        find(container, "Close").performClick();

        assertEquals(0, container.getChildCount());
        assertEquals(asList("onSplashFailed", "onSplashFailed", "onSplashClosed"), splashCalls);
    }

    @Test
    public void pauseHoldsViewReloadsUntilResume() {
        manager.show(activity, container, "banner_main");
        // While paused, the reload started by closing the banner is held back, and resume lets it
        // run.
        manager.pause(activity);
        find(container, "Close").performClick();
        idle();
        assertFalse(manager.isAdLoaded("banner_main"));
        manager.resume(activity);
        idle();
        assertTrue(manager.isAdLoaded("banner_main"));
    }

    @Test
    public void hiddenAppHoldsFullScreenReloadsUntilVisible() {
        // While the app is hidden, the reload after the interstitial closes is held back until it
        // becomes visible again.
        manager.onAppVisibleChange(false);
        manager.show(activity, "inter_main");
        find(shownDialog(), "Close").performClick();
        idle();
        assertFalse(manager.isAdLoaded("inter_main"));
        manager.onAppVisibleChange(true);
        idle();
        assertTrue(manager.isAdLoaded("inter_main"));
    }

    @Test
    public void destroyFreesViewAds() {
        manager.show(activity, container, "banner_main");
        // Removes the shown banner from the container and leaves its cache not loaded.
        manager.destroyCurrent(activity);
        assertEquals(0, container.getChildCount());
        assertFalse(manager.isAdLoaded("banner_main"));
    }
}
