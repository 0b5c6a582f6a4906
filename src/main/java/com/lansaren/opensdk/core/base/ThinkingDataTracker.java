/*
 * Every method fetches the SDK from the TAEventTracker singleton at call time, not once. An
 * instance created before configThinkData runs therefore starts forwarding as soon as the SDK
 * exists. There is no state and no queue, so a dropped call is gone for good, and arguments reach
 * the same-named SDK method unchanged.
 */
package com.lansaren.opensdk.core.base;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

/**
 * Hands events and user properties to ThinkingData. Calls made before ThinkingData is started are dropped.
 */
public class ThinkingDataTracker {

    public void track(String eventName, JSONObject properties) {
        // Read once into a local, so the null check and the call use the same reference even if
        // init replaces it in between.
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.track(eventName, properties);
        }
    }

    public void setSuperProperties(JSONObject superProperties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.setSuperProperties(superProperties);
        }
    }

    public void user_set(JSONObject properties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_set(properties);
        }
    }

    public void user_setOnce(JSONObject properties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_setOnce(properties);
        }
    }

    public void user_add(JSONObject properties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_add(properties);
        }
    }

    public void user_append(JSONObject properties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_append(properties);
        }
    }

    /**
     * The varargs array goes straight through, so an empty array still reaches the SDK.
     */
    public void user_unset(String... properties) {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_unset(properties);
        }
    }

    public void user_delete() {
        ThinkingAnalyticsSDK sdk = TAEventTracker.getInstance().getSDK();
        if (sdk != null) {
            sdk.user_delete();
        }
    }
}
