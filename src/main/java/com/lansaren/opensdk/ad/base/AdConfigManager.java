/*
 * Parses the ad config JSON into three id-keyed maps (places, caches and keys) and holds them,
 * with the load timeout and an app info Bundle, in one process-wide instance. init rebuilds the
 * maps. The getters return the live maps, which AdController and AdapterCreateManager read to
 * resolve a place to its cache and a key id to its AdKey. Being LinkedHashMaps, the maps iterate
 * in the order of the JSON arrays.
 */
package com.lansaren.opensdk.ad.base;

import android.os.Bundle;

import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config read last: places, caches and keys by id, in config order. The SDK start fills the app info.
 */
public class AdConfigManager {

    private static final String TAG = "AdConfigManager";

    private static AdConfigManager instance;

    private final Bundle mAppInfo = new Bundle();
    /**
     * A duplicate id replaces the earlier entry's value but keeps its place in iteration order.
     */
    private final Map<String, AdPlace> mAdPlaceMap = new LinkedHashMap<>();
    private final Map<String, AdCache> mAdCacheMap = new LinkedHashMap<>();
    private final Map<String, AdKey> mAdKeyMap = new LinkedHashMap<>();
    private int mLoadAdTimeout;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    private AdConfigManager() {
    }

    /**
     * Replaces the config with the one in adConfigJson. A malformed config is logged, and only what was read
     * before the error is kept.
     */
    public synchronized void init(String adConfigJson) {
        // Cleared first so a second init never mixes two configs. mAppInfo is not cleared and
        // keeps what the SDK start put in it.
        mAdPlaceMap.clear();
        mAdCacheMap.clear();
        mAdKeyMap.clear();
        mLoadAdTimeout = 0;
        try {
            // A string that is not a JSON object throws here, leaving all three maps empty and the
            // timeout 0.
            JSONObject json = new JSONObject(adConfigJson);
            mLoadAdTimeout = json.optInt("loadAdTimeout");
            JSONArray places = json.optJSONArray("places");
            // A missing array leaves its map empty. A non-object element makes getJSONObject throw
            // and ends the parse, so every later place, cache and key is left out.
            for (int i = 0; places != null && i < places.length(); i++) {
                AdPlace adPlace = new AdPlace(places.getJSONObject(i));
                mAdPlaceMap.put(adPlace.getId(), adPlace);
            }
            JSONArray caches = json.optJSONArray("caches");
            for (int i = 0; caches != null && i < caches.length(); i++) {
                AdCache adCache = new AdCache(caches.getJSONObject(i));
                mAdCacheMap.put(adCache.getId(), adCache);
            }
            JSONArray keys = json.optJSONArray("keys");
            for (int i = 0; keys != null && i < keys.length(); i++) {
                AdKey adKey = new AdKey(keys.getJSONObject(i));
                mAdKeyMap.put(adKey.getId(), adKey);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "ad config is malformed", e);
        }
    }

    public Bundle getAppInfo() {
        return mAppInfo;
    }

    public int getLoadAdTimeout() {
        return mLoadAdTimeout;
    }

    public Map<String, AdPlace> getAdPlaceMap() {
        return mAdPlaceMap;
    }

    public Map<String, AdCache> getAdCacheMap() {
        return mAdCacheMap;
    }

    public Map<String, AdKey> getAdKeyMap() {
        return mAdKeyMap;
    }

    /**
     * Null for an unknown place.
     */
    public AdPlace getAdPlace(String adPlaceId) {
        return mAdPlaceMap.get(adPlaceId);
    }
}
