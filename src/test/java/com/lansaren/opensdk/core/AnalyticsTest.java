/*
 * Checks, under Robolectric, that SdkCompat's init and lifecycle calls and EventHelper's event and
 * user calls reach the analytics SDKs. Umeng's MobclickAgent and AppsFlyer's logEvent are shadowed
 * so that each call appends a line to sdkCalls, and those checks compare the exact list in call
 * order. ThinkingData and Reyun are stubs that log each record with android.util.Log, and the
 * tests read those records back with logs(tag). start() configures all four SDKs and runs init
 * before every test, then empties sdkCalls.
 */
package com.lansaren.opensdk.core;

import static com.lansaren.TestSupport.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.core.base.TAEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Analytics: the real AppsFlyer and Umeng run; the shadows only record the calls that reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng.analytics", "com.appsflyer"},
        shadows = {AnalyticsTest.RecordingMobclickAgent.class, AnalyticsTest.RecordingAppsFlyer.class})
public class AnalyticsTest {

    // Static because every shadow method writes to it, so it is the one place all recorded calls
    // land. Tests compare it whole, so both the order of calls and a missing call count.
    static final List<String> sdkCalls = new ArrayList<>();

    @Implements(className = "com.umeng.analytics.MobclickAgent")
    public static class RecordingMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String name, Map<String, String> params) {
            // Copying into a TreeMap sorts the keys, so the line does not depend on map order:
            // level=3 and mode=hard always print as {level=3, mode=hard}.
            sdkCalls.add("umeng " + name + " " + new TreeMap<>(params));
        }

        @Implementation
        protected static void onResume(Context context) {
            sdkCalls.add("umeng onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            sdkCalls.add("umeng onPause");
        }

        @Implementation
        protected static void onPageStart(String page) {
            sdkCalls.add("umeng onPageStart " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            sdkCalls.add("umeng onPageEnd " + page);
        }
    }

    /**
     * The class of AppsFlyerLib.getInstance() in AppsFlyer 6.13.0.
     */
    @Implements(className = "com.appsflyer.internal.AFb1vSDK")
    public static class RecordingAppsFlyer {
        /**
         * An instance method, because the shadowed class is the object that getInstance() returns;
         * each event is recorded here instead of reaching AppsFlyer.
         */
        @Implementation
        protected void logEvent(Context context, String name, Map<String, Object> params) {
            sdkCalls.add("appsflyer " + name + " " + new TreeMap<>(params));
        }
    }

    // get() without create() gives the Activity object without running its lifecycle; the tests
    // use it only as an argument.
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void start() {
        InitializerBuilderImpl builder = new InitializerBuilderImpl();
        builder.configThinkData("ta-app");
        builder.configAppsFlyer("af-key");
        builder.configUmeng("um-key", "test", false);
        builder.configTrackingIO("ry-key", "test");
        SdkCompat.getInstance().init(RuntimeEnvironment.getApplication(), builder);
        // Cleared after init, so anything init itself sends to the recording shadows stays out of
        // the lists the tests compare.
        sdkCalls.clear();
    }

    @Test
    public void initStartsEachSdkAndReyunAtTheFirstPermissionResult() {
        assertTrue(SdkCompat.getInstance().isAppsFlyerEnable());
        assertTrue(SdkCompat.getInstance().isUmengInit());
        String distinctId = TAEventTracker.getInstance().getSDK().getDistinctId();
        assertEquals(distinctId, AdConfigManager.getInstance().getAppInfo().getString("user_id"));
        assertEquals(0, logs("Tracking").size());

        // Two identical results, with READ_PHONE_STATE denied. Exactly two Reyun records
        // afterwards (init and register, not four) shows that only the first result starts Reyun,
        // and that a denial does not stop it.
        for (int i = 0; i < 2; i++) {
            SdkCompat.getInstance().onRequestPermissionsResult(activity, 1,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        List<String> reyun = logs("Tracking");
        assertEquals(2, reyun.size());
        // startsWith, because the Tracking stub appends the debug flag, which this test does not
        // check.
        assertTrue(reyun.get(0).startsWith("init appKey=ry-key channelId=test"));
        assertEquals("register appKey=ry-key accountId=" + distinctId, reyun.get(1));
    }

    @Test
    public void lifecycleAndPagesReachUmeng() {
        SdkCompat.getInstance().onResume(activity);
        SdkCompat.getInstance().onPageStart("shop");
        SdkCompat.getInstance().onPageEnd("shop");
        SdkCompat.getInstance().onPause(activity);
        assertEquals(asList("umeng onResume", "umeng onPageStart shop", "umeng onPageEnd shop", "umeng onPause"), sdkCalls);
    }

    @Test
    public void eventsReachAppsFlyerAndUmengAndTrackReachesThinkingData() throws Exception {
        EventHelper.getInstance().logEventWithJsonParams("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        EventHelper.getInstance().logEvent("open");
        // The params string is cut off, and the expected list has no broken entry: JSON that does
        // not parse sends the event to neither SDK.
        EventHelper.getInstance().logEventWithJsonParams("broken", "{\"level\":");
        EventHelper.getInstance().track("buy", new JSONObject().put("price", 6));

        // Each event reaches AppsFlyer before Umeng. logEvent without params sends an empty map;
        // track adds nothing here, because it reaches only ThinkingData.
        assertEquals(asList("appsflyer level_up {level=3, mode=hard}", "umeng level_up {level=3, mode=hard}",
                "appsflyer open {}", "umeng open {}"), sdkCalls);
        List<String> thinkingData = logs("ThinkingAnalyticsSDK");
        assertTrue(thinkingData.get(thinkingData.size() - 1).matches("track buy .*\\{\"price\":6}"));
    }

    @Test
    public void userPropertiesReachThinkingData() throws Exception {
        EventHelper helper = EventHelper.getInstance();
        helper.setSuperProperties(new JSONObject().put("channel", "test"));
        helper.user_set(new JSONObject().put("name", "ann").put("vip", 1));
        helper.user_setOnce(new JSONObject().put("name", "bob").put("day", 1));
        helper.user_add(new JSONObject().put("coins", 5));
        helper.user_append(new JSONObject().put("items", new JSONArray().put("sword")));
        helper.user_unset("vip");
        helper.track("login", null);
        helper.user_delete();

        // With one record logged before this test's calls, the five calls ahead of user_unset take
        // indices 1 to 5, which puts user_unset at 6, track at 7 and user_delete at 8.
        List<String> records = logs("ThinkingAnalyticsSDK");
        // Trace: user_set gives name=ann and vip=1; user_setOnce keeps ann and adds day=1;
        // user_add makes coins 0+5; user_append adds items [sword]; user_unset drops vip. Keys
        // stay in insertion order.
        assertEquals("user_unset {\"name\":\"ann\",\"day\":1,\"coins\":5,\"items\":[\"sword\"]}", records.get(6));
        // Properties are null, so the record holds only the super properties.
        assertTrue(records.get(7).matches("track login .*\\{\"channel\":\"test\"}"));
        assertEquals("user_delete {}", records.get(8));
    }
}
