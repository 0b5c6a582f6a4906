/*
 * Declares the calls a target must accept, all returning nothing: events given as a name with a
 * JSON string, a map or a JSONObject, and user-property updates given as JSONObjects or key names.
 * EventHelper has no forwarder for addUserProperty or logEventWithParamsMap.
 */
package com.lansaren.opensdk.common.event;

import java.util.Map;

import org.json.JSONObject;

/**
 * One place that events and user properties go to. EventHelper hands every call to each registered target.
 */
public interface EventTargetProvider {

    void addUserProperty(String key, String value);

    void logEvent(String name);

    void logEventWithJsonParams(String name, String paramsJsonStr);

    void logEventWithParamsMap(String name, Map<String, Object> params);

    void track(String eventName, JSONObject properties);

    void setSuperProperties(JSONObject superProperties);

    void user_set(JSONObject properties);

    void user_setOnce(JSONObject properties);

    void user_add(JSONObject properties);

    void user_append(JSONObject properties);

    void user_unset(String... properties);

    void user_delete();
}
