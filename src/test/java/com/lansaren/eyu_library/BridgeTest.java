/*
 * Tests the bridge through its effects. SDKHelper.Init must start ThinkingData, pass its distinct
 * id into the ad app info, start Pangle and load and track ads. The EventHelper facade must post
 * its calls and forward them in order while dropping malformed JSON. NativeInitConfig's enable
 * checks must read bits and ids.
 */
package com.lansaren.eyu_library;

import static com.lansaren.TestSupport.idle;
import static com.lansaren.TestSupport.logs;
import static com.lansaren.TestSupport.recorder;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lansaren.TestSupport;
import com.lansaren.eyu_library.event.EventHelper;
import com.lansaren.eyu_library.model.EyuModelHelper;
import com.lansaren.eyu_library.model.IntegrationAdEnum;
import com.lansaren.eyu_library.model.NativeInitConfig;
import com.lansaren.eyu_library.model.SDKNameConstant;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.common.event.EventTargetProvider;
import com.lansaren.opensdk.core.SdkCompat;
import com.lansaren.opensdk.core.base.TAEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game bridge, SDKHelper.Init and the EventHelper facade, and the NativeInitConfig checks.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A debug build with ThinkingData on and a local URL, Pangle app 5001 and automatic ad-event
     * logging. Each test takes a fresh copy, so a change such as FIREBASE_ENABLE stays in that
     * test.
     */
    private static NativeInitConfig config() {
        NativeInitConfig config = new NativeInitConfig();
        config.APP_NAME = "Demo";
        config.APP_CHANNEL = "test";
        config.isDebugVersion = true;
        config.TA_ENABLE = true;
        config.TA_EVENT_APP_ID = "ta-app";
        config.TA_EVENT_URL = "http://localhost:1";
        config.AF_APP_ID = "af-key";
        config.RY_TRACKING_APP_ID = "ry-key";
        config.OTHER_ENABLE_FLAG = 4; // AppFlyer on, Reyun off
        config.TT_AD_APP_ID = "5001";
        config.logAdEventAuto = true;
        return config;
    }

    @Test
    public void initStartsWhatTheConfigEnablesAndLogsAdEvents() throws Exception {
        SDKHelper.Init(activity, config(), TestSupport.adConfigJson());
        idle();

        // The ad config's user_id equals ThinkingData's distinct id, so ThinkingData has to be
        // started before the ad config is read.
        assertEquals(TAEventTracker.getInstance().getSDK().getDistinctId(),
                AdConfigManager.getInstance().getAppInfo().getString("user_id"));
        // Hands an empty permission result to every initializer through SdkCompat. The test then
        // expects no log line under the Tracking tag.
        SdkCompat.getInstance().onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertEquals(0, logs("Tracking").size());
        // appName and debug come from APP_NAME and isDebugVersion. AdTest, which bypasses the
        // bridge, sees an empty name and false.
        assertEquals("init appId=5001 appName=Demo debug=true", logs("TTAdSdk").get(0));
        assertTrue(EyuAdManager.getInstance().isAdLoaded("inter_main"));
        List<String> thinkingData = logs("ThinkingAnalyticsSDK");
        // With logAdEventAuto on, the most recent ThinkingData line is the ad_loaded track, with
        // placeId "auto".
        assertTrue(thinkingData.get(thinkingData.size() - 1).matches("track ad_loaded .*\\{\"placeId\":\"auto\"}"));
    }

    @Test
    public void initWithAnEmptyAdConfigStartsNoAd() {
        // An empty string gives no placements, so no cache exists and inter_main never loads.
        SDKHelper.Init(activity, config(), "");
        idle();
        assertTrue(AdConfigManager.getInstance().getAdPlaceMap().isEmpty());
        assertFalse(EyuAdManager.getInstance().isAdLoaded("inter_main"));
    }

    @Test
    public void facadeHandsEventsAndUserPropertiesOnInPostedOrder() {
        NativeInitConfig config = config();
        config.FIREBASE_ENABLE = true;
        SDKHelper.Init(activity, config, "");
        List<String> calls = new ArrayList<>();
        // Fully qualified because the bridge's own EventHelper is imported. The recorder joins the
        // targets the bridge registered at Init.
        com.lansaren.opensdk.common.event.EventHelper.getInstance().addEventTarget(recorder(EventTargetProvider.class, calls));

        EventHelper.LogEvent("win", "{\"stage\":2}");
        // Malformed JSON. The expected list has no line for "broken", and none for "not json"
        // below, so both are dropped.
        EventHelper.LogEvent("broken", "{stage");
        EventHelper.LogAdEvent("ad_show", "inter_main");
        EventHelper.setSuperProperties("{\"ver\":1}");
        EventHelper.user_set("{\"name\":\"ann\"}");
        EventHelper.user_setOnce("not json");
        // The float 5f reaches the targets as {"coins":5}.
        EventHelper.user_add("coins", 5f);
        EventHelper.user_append("{\"items\":[1]}");
        EventHelper.user_unset(new String[]{"name"});
        EventHelper.user_delete();
        // The ad event below was posted after this switch-off and records nothing. The ad_show
        // above, posted while the flag was on, is still forwarded.
        SDKHelper.initConfig.logAdEventAuto = false;
        EventHelper.LogAdEvent("ad_click", "inter_main");
        // Nothing has reached the targets yet, because the facade posts each call to the looper.
        assertTrue(calls.isEmpty());
        idle();

        // Each event arrives as a track followed by a logEventWithJsonParams, and LogAdEvent wraps
        // the place as {"placeId":...}.
        assertEquals(asList("track win {\"stage\":2}", "logEventWithJsonParams win {\"stage\":2}",
                "track ad_show {\"placeId\":\"inter_main\"}", "logEventWithJsonParams ad_show {\"placeId\":\"inter_main\"}",
                "setSuperProperties {\"ver\":1}", "user_set {\"name\":\"ann\"}", "user_add {\"coins\":5}",
                "user_append {\"items\":[1]}", "user_unset [name]", "user_delete"), calls);
    }

    @Test
    public void enableChecksReadTheBitLayerOfTheirSdkName() {
        // A name the constants do not know maps to layer 0.
        assertEquals(0, SDKNameConstant.GetSDKNameLayer("unknown"));
        NativeInitConfig config = new NativeInitConfig();
        // Flag 1 enables only the Reyun check, and 2 | 4 = 6 enables deep conversion and AppFlyer
        // but not Reyun, so each check reads its own bit.
        config.OTHER_ENABLE_FLAG = 1;
        assertTrue(config.IsReYunEnable());
        assertFalse(config.IsDeepConversionEnable());
        assertFalse(config.IsAppFlyerEnable());
        config.OTHER_ENABLE_FLAG = 2 | 4;
        assertFalse(config.IsReYunEnable());
        assertTrue(config.IsDeepConversionEnable());
        assertTrue(config.IsAppFlyerEnable());
    }

    @Test
    public void toponNeedsItsAdEnumAndBothIds() {
        NativeInitConfig config = new NativeInitConfig();
        config.TOPON_APP_ID = "id";
        config.TOPON_APP_KEY = "key";
        // adEnum 1 with both ids passes. 2 and the unknown 99 fail, and so does 1 once the key is
        // empty.
        config.adEnum = 1;
        assertTrue(config.IsToponEnable());
        config.adEnum = 2;
        assertFalse(config.IsToponEnable());
        config.adEnum = 99;
        assertFalse(config.IsToponEnable());
        // The numeric value 4 maps to MIXTURE.
        assertEquals(IntegrationAdEnum.MIXTURE, EyuModelHelper.GetAdEnum(4));
        config.adEnum = 1;
        config.TOPON_APP_KEY = "";
        assertFalse(config.IsToponEnable());
    }
}
