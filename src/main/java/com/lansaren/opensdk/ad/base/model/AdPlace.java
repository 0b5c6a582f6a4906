/*
 * Parses one entry of the config's places array. AdController looks a place up by id and follows
 * cacheId to its cache, whose type picks the controller.
 */
package com.lansaren.opensdk.ad.base.model;

import org.json.JSONObject;

/**
 * Where the game shows an ad: {"id":"inter_main","cacheId":"inter"}. Several places may share one cache.
 */
public class AdPlace {
    private final String id;
    private final String cacheGroupId;

    public AdPlace(JSONObject json) {
        this.id = json.optString("id");
        this.cacheGroupId = json.optString("cacheId");
    }

    public String getId() {
        return id;
    }

    public String getCacheGroupId() {
        return cacheGroupId;
    }
}
