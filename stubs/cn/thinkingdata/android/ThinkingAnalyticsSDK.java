/*
 * Stand-in for ThinkingData's ThinkingAnalyticsSDK, which no registry here serves. It keeps the distinct id in
 * SharedPreferences, merges the super properties into every tracked event, keeps a user profile that the user_*
 * calls change, and logs each record with android.util.Log (tag "ThinkingAnalyticsSDK"). Nothing is sent.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";

    private interface Change {
        void apply(JSONObject target, JSONObject source, String key) throws JSONException;
    }

    private static final Change PUT = (target, source, key) -> target.put(key, source.get(key));

    private final String mAppId;
    private final String mDistinctId;
    private final JSONObject mSuperProperties = new JSONObject();
    private JSONObject mUserProfile = new JSONObject();

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        mAppId = appId;
        SharedPreferences preferences = context.getSharedPreferences("thinking_data_" + appId, Context.MODE_PRIVATE);
        String distinctId = preferences.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", distinctId).apply();
        }
        mDistinctId = distinctId;
        Log.i(TAG, "init appId=" + appId + " serverUrl=" + serverUrl + " distinctId=" + distinctId);
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        // This stub builds a new instance, with empty super properties and an empty profile, on
        // every call. ThinkingData's sharedInstance returns the existing instance for an app id
        // that has already been started.
        return new ThinkingAnalyticsSDK(context, appId, serverUrl);
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject record = change(change(new JSONObject(), mSuperProperties, PUT), properties, PUT);
        Log.i(TAG, "track " + eventName + " distinctId=" + mDistinctId + " app=" + mAppId + " " + record);
    }

    public synchronized void setSuperProperties(JSONObject superProperties) {
        log("setSuperProperties", change(mSuperProperties, superProperties, PUT));
    }

    public synchronized void user_set(JSONObject properties) {
        log("user_set", change(mUserProfile, properties, PUT));
    }

    public synchronized void user_setOnce(JSONObject properties) {
        log("user_setOnce", change(mUserProfile, properties, (target, source, key) -> {
            if (!target.has(key)) {
                target.put(key, source.get(key));
            }
        }));
    }

    public synchronized void user_add(JSONObject properties) {
        log("user_add", change(mUserProfile, properties,
                (target, source, key) -> target.put(key, target.optDouble(key, 0) + source.getDouble(key))));
    }

    public synchronized void user_append(JSONObject properties) {
        log("user_append", change(mUserProfile, properties, (target, source, key) -> {
            JSONArray added = source.getJSONArray(key);
            JSONArray values = target.has(key) ? target.getJSONArray(key) : new JSONArray();
            for (int i = 0; i < added.length(); i++) {
                values.put(added.get(i));
            }
            target.put(key, values);
        }));
    }

    public synchronized void user_unset(String... properties) {
        for (String key : properties) {
            mUserProfile.remove(key);
        }
        log("user_unset", mUserProfile);
    }

    public synchronized void user_delete() {
        mUserProfile = new JSONObject();
        log("user_delete", mUserProfile);
    }

    private static void log(String call, JSONObject state) {
        Log.i(TAG, call + " " + state);
    }

    /**
     * Applies change to target for each key of source, and returns target. A value of the wrong kind is logged,
     * and the keys after it are left out.
     */
    private static JSONObject change(JSONObject target, JSONObject source, Change change) {
        try {
            for (Iterator<String> keys = source == null ? null : source.keys(); keys != null && keys.hasNext(); ) {
                change.apply(target, source, keys.next());
            }
        } catch (JSONException e) {
            Log.e(TAG, "property of the wrong kind", e);
        }
        return target;
    }
}
