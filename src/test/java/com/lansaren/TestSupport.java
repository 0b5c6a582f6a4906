/*
 * Helpers shared by the Robolectric tests. recorder builds a dynamic proxy that turns each
 * interface call into a text line. configureAds installs one such proxy as the only event target
 * and another as the ad listener, then configures EyuAdManager. idle runs the main looper's
 * pending work, logs reads ShadowLog messages by tag, and find searches a view tree for a TextView
 * by its text.
 */
package com.lansaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.common.event.EventTargetProvider;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A T that adds "method arg arg" to calls for each call made on it. An EyuAd is written as its place id,
     * with its revenue for onAdRevenuePained; an ad event's JSON as "cache_id/key_id".
     */
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        // The handler returns null for every call, so it suits interfaces whose methods return
        // void or an object. Object methods such as toString also pass through this handler and
        // are recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A call with no arguments gets null args, so its line is the method name alone, for
            // example "user_delete".
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(describe(method.getName(), arg));
            }
            calls.add(call.toString());
            return null;
        }));
    }

    /**
     * For onAdRevenuePained, an ad with place reward_main and revenue 0.008 gives "reward_main
     * 0.008". Any other method given an EyuAd gets just the place id.
     */
    private static Object describe(String method, Object arg) throws Exception {
        if (arg instanceof EyuAd) {
            EyuAd ad = (EyuAd) arg;
            return method.equals("onAdRevenuePained") ? ad.getPlaceId() + " " + ad.getAdRevenue() : ad.getPlaceId();
        }
        // Only logEventWithJsonParams strings that contain key_id are parsed.
        // {"cache_id":"inter","key_id":"k1"} becomes "inter/k1", and getString throws if cache_id
        // is missing, which fails the recorded call.
        if (method.equals("logEventWithJsonParams") && arg instanceof String && ((String) arg).contains("key_id")) {
            JSONObject params = new JSONObject((String) arg);
            return params.getString("cache_id") + "/" + params.getString("key_id");
        }
        // Arrays such as user_unset's String[] print as [name]. Anything else is appended through
        // its toString.
        return arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg;
    }

    public static String adConfigJson() throws Exception {
        // Resolved against the JVM working directory, so the tests must run from the module root.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/example/ad_config.json")), StandardCharsets.UTF_8);
    }

    /**
     * Configures the ads as a game does, with the example's ad config, and waits for the loads it starts.
     */
    public static void configureAds(Activity activity, boolean reportEvent, List<String> adCalls, List<String> events)
            throws Exception {
        // Clears earlier targets first, so calling this a second time in one test leaves only the
        // new recorder.
        EventHelper.getInstance().init(activity);
        EventHelper.getInstance().addEventTarget(recorder(EventTargetProvider.class, events));
        AdConfig adConfig = new AdConfig();
        adConfig.setAdConfig(adConfigJson());
        adConfig.setReportEvent(reportEvent);
        Bundle parameters = new Bundle();
        // Pangle gets app id 5001, which the TTAdSdk log assertions check.
        parameters.putString("common_app_id", "5001");
        adConfig.getPlatformParameters().put(AdPlatform.PANGLE, new PlatformParameters(parameters, false));
        EyuAdManager.getInstance().config(activity, adConfig, recorder(EyuAdListener.class, adCalls));
        // Runs the loads that config posts, so every test starts with the autoLoad caches already
        // loaded.
        idle();
    }

    public static void idle() {
        // Runs the tasks that are due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static View find(View root, String text) {
        // contentEquals compares with the CharSequence from getText, which need not be a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order. The first match, counting the root itself, is returned,
            // and null if there is none.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
