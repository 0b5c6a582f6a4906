/*
 * Turns a cache id into a GroupHolder of adapters. Each AdGroup of the cache becomes a Group whose
 * adapters are built from its key ids, then filed as high, low or guaranteed by its level. Keys
 * whose network is outside this manager's platforms, or whose adapter class or constructor is
 * missing, are logged and left out, so a group may hold no adapters. AdConfigManager must already
 * hold the config, and the cache id must name a cache in it.
 */
package com.lansaren.opensdk.ad.core;

import android.content.Context;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdGroup;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

/**
 * Builds the adapters of one cache group from the ad config: one for each key whose platform the group takes.
 * An adapter is found by name, com.lansaren.opensdk.ad.mediation.&lt;description&gt;.&lt;adapter of the format&gt;, so
 * this package imports no mediation class. Each adapter gets its group's value.
 */
class AdapterCreateManager<T extends BaseAdAdapter> {

    private static final String TAG = "AdapterCreateManager";

    private final Context mContext;
    private final Set<AdPlatform> mPlatforms;
    private final BaseAdListener<T> mAdListener;

    AdapterCreateManager(Context context, Set<AdPlatform> platforms, BaseAdListener<T> adListener) {
        this.mContext = context;
        this.mPlatforms = platforms;
        this.mAdListener = adListener;
    }

    GroupHolder<T> initAdapterList(String adCacheId, AdFormat adFormat) {
        AdCache adCache = AdConfigManager.getInstance().getAdCacheMap().get(adCacheId);
        GroupHolder<T> groupHolder = new GroupHolder<>(adCache);
        for (AdGroup adGroup : adCache.getGroups()) {
            GroupHolder.Group<T> group = new GroupHolder.Group<>(adGroup);
            for (String keyId : adGroup.getKeys()) {
                // A key id absent from the key map gives a null AdKey, which createAdapter logs
                // and skips. Every adapter of the group gets the group's value, e.g. 40 for
                // r_high.
                T adapter = createAdapter(AdConfigManager.getInstance().getAdKeyMap().get(keyId), adFormat, adGroup.getValue());
                if (adapter != null) {
                    group.adapters.add(adapter);
                }
            }
            // Exact, case-sensitive match: any other level, including "High" or the null of a
            // default cache, files the group as guaranteed.
            if ("high".equals(adGroup.getLevel())) {
                groupHolder.highValueGroups.add(group);
            } else if ("low".equals(adGroup.getLevel())) {
                groupHolder.lowValueGroups.add(group);
            } else {
                groupHolder.guaranteedValueGroups.add(group);
            }
        }
        return groupHolder;
    }

    @SuppressWarnings("unchecked")
    private T createAdapter(AdKey adKey, AdFormat adFormat, double value) {
        AdPlatform platform = adKey == null ? null : AdPlatform.fromDescription(adKey.getNetwork());
        // A key whose network is a known platform but not one of this group's is skipped just like
        // an unknown one.
        if (platform == null || !mPlatforms.contains(platform)) {
            LogUtil.e(TAG, "no platform of this group for adKey = " + adKey);
            return null;
        }
        try {
            // For PANGLE and INTERSTITIAL this loads
            // com.lansaren.opensdk.ad.mediation.pangle.FullScreenVideoAdapter. The class needs
            // BaseAdAdapter's public five-argument constructor.
            Class<?> adapterClass = Class.forName("com.lansaren.opensdk.ad.mediation." + platform.description()
                    + "." + adapterName(adFormat));
            return (T) adapterClass.getConstructor(Context.class, AdKey.class, AdFormat.class, double.class, BaseAdListener.class)
                    .newInstance(mContext, adKey, adFormat, value, mAdListener);
        } catch (ReflectiveOperationException e) {
            LogUtil.e(TAG, "no adapter for adKey = " + adKey, e);
            return null;
        }
    }

    private static String adapterName(AdFormat adFormat) {
        // Interstitial and rewarded interstitial share one adapter; banner and native both fall to
        // the default.
        switch (adFormat) {
            case INTERSTITIAL:
            case REWARDED_INTERSTITIAL:
                return "FullScreenVideoAdapter";
            case REWARDED:
                return "RewardVideoAdapter";
            case SPLASH:
                return "SplashAdapter";
            default:
                return "ExpressAdAdapter";
        }
    }
}
