/*
 * Parses one entry of the config's keys array. AdConfigManager keys it by id, and its network
 * picks both the AdPlatform and the package the adapter class is loaded from.
 */
package com.lansaren.opensdk.ad.base.model;

import org.json.JSONObject;

/**
 * One ad unit of the ad config: {"id":"k1","key":"900001","network":"pangle"}.
 */
public class AdKey {
    private final String id;
    private final String key;
    private final String network;

    public AdKey(JSONObject json) {
        this.id = json.optString("id");
        this.key = json.optString("key");
        this.network = json.optString("network");
    }

    public String getId() {
        return id;
    }

    /**
     * The platform's own unit id.
     */
    public String getKey() {
        return key;
    }

    public String getNetwork() {
        return network;
    }

    @Override
    public String toString() {
        // Used in log lines, for example k1(pangle:900001).
        return id + "(" + network + ":" + key + ")";
    }
}
