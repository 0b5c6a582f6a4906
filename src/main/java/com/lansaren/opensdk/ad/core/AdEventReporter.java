/*
 * Builds the JSON parameters of one cache group's ad events and logs them through the common
 * EventHelper. Every event carries cache_id, network, unit_id and key_id; a failure event adds
 * code and an impression adds format. The report-all switch is one static volatile flag shared by
 * all reporters, so a change made on any thread reaches every group.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.event.EventHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reports the ad events of one cache group through the common EventHelper: impressions always, the others
 * only when every event is to be reported.
 */
class AdEventReporter {

    private static volatile boolean sReportAllEvent;

    private final String mAdCacheId;

    AdEventReporter(String adCacheId) {
        this.mAdCacheId = adCacheId;
    }

    static void setReportAllEvent(boolean reportAllEvent) {
        sReportAllEvent = reportAllEvent;
    }

    void reportEvent(String event, AdKey adKey) {
        if (sReportAllEvent) {
            report(event, params(adKey.getNetwork(), adKey.getKey(), adKey.getId()));
        }
    }

    void reportEvent(String event, AdKey adKey, int code) {
        if (sReportAllEvent) {
            // A fresh map per call, e.g. {cache_id: reward, network: pangle, unit_id: 900001,
            // key_id: k1, code: -1}, serialised through JSONObject.
            Map<String, Object> params = params(adKey.getNetwork(), adKey.getKey(), adKey.getId());
            params.put("code", code);
            report(event, params);
        }
    }

    void reportImpression(String network, String key, String format, String keyId) {
        Map<String, Object> params = params(network, key, keyId);
        params.put("format", format);
        // Not gated by the flag, so impressions are logged even while reporting of other events is
        // off.
        report(AdapterConstant.EVENT_IMPRESSION, params);
    }

    private Map<String, Object> params(String network, String key, String keyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cache_id", mAdCacheId);
        params.put("network", network);
        params.put("unit_id", key);
        params.put("key_id", keyId);
        return params;
    }

    private void report(String event, Map<String, Object> params) {
        EventHelper.getInstance().logEventWithJsonParams(event, new JSONObject(params).toString());
    }
}
