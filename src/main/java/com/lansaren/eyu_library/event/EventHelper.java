/*
 * Sends analytics events and user properties to the opensdk EventHelper singleton. Every call that
 * reaches the SDK goes through DoInMainThread, which posts a Runnable to the main looper, so the
 * work runs later on the main thread instead of inside the caller. LogEvent with a JSONObject is
 * the single route for events: the String overload and LogAdEvent both build a JSONObject and call
 * it. Which back ends receive an event is read from SDKHelper.initConfig when the posted Runnable
 * runs, not when the call is made.
 */
package com.lansaren.eyu_library.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lansaren.eyu_library.SDKHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static facade over com.lansaren.opensdk.common.event.EventHelper. Every forwarding call is posted to
 * the main looper, so the public methods return before the event or property reaches the SDK.
 */
public class EventHelper {

    private static EventHelper sInst;

    private static String TAG = "EventHelper";

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static EventHelper getInstance() {
        if (sInst == null) {
            sInst = new EventHelper();
        }
        return sInst;
    }

    /**
     * Only writes a log line; no SDK state is touched.
     */
    public static void Init() {
        Log.i(TAG, "Init...");
    }

    /**
     * Parses jsonParams and hands the result to the JSONObject overload. If parsing throws, the
     * error is logged and the event is dropped, so nothing is posted to the main thread.
     */
    public static void LogEvent(String event, String jsonParams) {
        try {
            JSONObject paramsObj = new JSONObject(jsonParams);
            LogEvent(event, paramsObj);
        } catch (Exception e) {
            Log.e(TAG, "LogEvent Failed event=" + event
                    +  "jsonStr=" + jsonParams
                    + ",Error=" + e);
        }
    }

    /**
     * The JSONObject itself is captured, not a copy, so changes the caller makes before the
     * Runnable runs show up in what is sent. With both TA_ENABLE and FIREBASE_ENABLE set, the
     * event goes to both track and logEventWithJsonParams; with neither set, it is only logged.
     */
    public static void LogEvent(String event, final JSONObject params) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "LogEvent event = " + event + " :" + params);
                if (SDKHelper.initConfig.TA_ENABLE) {
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().track(event, params);
                }
                if (SDKHelper.initConfig.FIREBASE_ENABLE) {
                    com.lansaren.opensdk.common.event.EventHelper.getInstance()
                            .logEventWithJsonParams(event, params.toString());
                }
            }
        });
    }

    public static void LogAdEvent(String event, String type) {
        LogAdEvent(event, type, null);
    }

    /**
     * Does nothing unless initConfig.logAdEventAuto is true. The type is written into eventMap
     * under "placeId", so a caller's map is changed in place and any placeId it already held is
     * overwritten. For example, {"a":1} with type "banner" becomes {"a":1,"placeId":"banner"}
     * before it is turned into JSON and passed to LogEvent.
     */
    public static void LogAdEvent(String event, String type, HashMap<String, Object> eventMap) {
        if(!SDKHelper.initConfig.logAdEventAuto) {
            return;
        }
        HashMap<String, Object> dicParams = eventMap;
        try {
            if (dicParams == null) {
                dicParams = new HashMap<>();
            }
            dicParams.put("placeId", type);
            JSONObject json = new JSONObject(dicParams);
            LogEvent(event, json);
        } catch (Exception e) {
            Log.e(TAG, "LogAdEvent Failed:"
                    + event +
                    " : " +
                    dicParams  +
                    ",Error:" + e);
        }
    }

    /**
     * The JSON is parsed inside the posted Runnable, so a malformed jsonStr is only logged later
     * on the main thread and the caller gets no sign of failure. user_set, user_setOnce and
     * user_append work the same way.
     */
    public static void setSuperProperties(final String jsonStr) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParams = new JSONObject(jsonStr);
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().setSuperProperties(jsonParams);
                } catch (JSONException e) {
                    Log.e(TAG, "setSuperProperties Failed: jsonStr=" + jsonStr +  ",Error=" + e);
                }
            }
        });
    }

    public static void user_set(final String jsonStr) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParams = new JSONObject(jsonStr);
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().user_set(jsonParams);
                } catch (JSONException e) {
                    Log.e(TAG, "user_set Failed:" + jsonStr + ",Error:" + e);
                }
            }
        });
    }

    public static void user_setOnce(final String jsonStr) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParams = new JSONObject(jsonStr);
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().user_setOnce(jsonParams);
                } catch (JSONException e) {
                    Log.e(TAG, "user_setOnce Failed:" +jsonStr + ",Error:" + e);
                }
            }
        });
    }

    /**
     * Builds a one-key object {key: value}. The float widens to double, so 2.5f is sent as 2.5.
     * org.json rejects NaN and infinite values with a JSONException, which is logged and the call
     * is dropped.
     */
    public static void user_add(final String key, final float value) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonUser = new JSONObject();
                    jsonUser.put(key, value);
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().user_add(jsonUser);
                } catch (JSONException e) {
                    Log.e(TAG, "user_add Failed:" + key + " :" + value + ",Error:" + e);
                }
            }
        });
    }

    public static void user_append(final String jsonStr) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonParams = new JSONObject(jsonStr);
                    com.lansaren.opensdk.common.event.EventHelper.getInstance().user_append(jsonParams);
                } catch (JSONException e) {
                    Log.e(TAG, "user_append Failed:" + jsonStr + ",Error:" + e);
                }
            }
        });
    }

    /**
     * The key array is passed through unchanged when the Runnable runs.
     */
    public static void user_unset(final String[] key) {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                com.lansaren.opensdk.common.event.EventHelper.getInstance().user_unset(key);
            }
        });
    }

    public static void user_delete() {
        DoInMainThread(new Runnable() {
            @Override
            public void run() {
                com.lansaren.opensdk.common.event.EventHelper.getInstance().user_delete();
            }
        });
    }

    /**
     * A null Runnable is ignored. Posting happens even when the caller is already on the main
     * thread, so the work never runs inline. A new Handler is made for each call, but all of them
     * share the main looper's queue, so calls from one thread run in the order they were made.
     */
    private static void DoInMainThread(Runnable r) {
        if (r == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(r);
    }
}
