/*
 * Parses one entry of the config's caches array into its flags and an ordered list of AdGroups.
 * The groups carry key ids, not AdKeys; AdapterCreateManager later resolves the ids and files the
 * groups by level. Missing fields take the optString and optBoolean defaults, so a cache without
 * "autoLoad" or "highModel" reads them as false.
 */
package com.lansaren.opensdk.ad.base.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cache of ads of one format: {"id":"reward","type":"rewarded","highModel":true,"autoLoad":true,"groups":[...]}.
 * A cache with "keys" and no "groups" is a default holder: one group "default" of value 0.
 */
public class AdCache {
    private final String id;
    private final String type;
    private final boolean autoLoad;
    private final boolean highModel;
    private final boolean isDefault;
    private final List<AdGroup> groups = new ArrayList<>();

    public AdCache(JSONObject json) {
        this.id = json.optString("id");
        this.type = json.optString("type");
        this.autoLoad = json.optBoolean("autoLoad");
        this.highModel = json.optBoolean("highModel");
        JSONArray groupArray = json.optJSONArray("groups");
        // A "groups" value that is not an array also reads as null, so it too makes the cache a
        // default holder.
        this.isDefault = groupArray == null;
        if (isDefault) {
            // The default group has a null level, so AdapterCreateManager files it as guaranteed.
            // With no "keys" either, it holds no key ids.
            groups.add(new AdGroup("default", null, 0, toList(json.optJSONArray("keys"))));
        } else {
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.optJSONObject(i);
                // Non-object elements are skipped rather than failing the whole cache. A group
                // without "value" gets 0.
                if (group != null) {
                    groups.add(new AdGroup(group.optString("id"), group.optString("level"),
                            group.optDouble("value", 0), toList(group.optJSONArray("keys"))));
                }
            }
        }
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isHighModel() {
        return highModel;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public List<AdGroup> getGroups() {
        return groups;
    }
}
