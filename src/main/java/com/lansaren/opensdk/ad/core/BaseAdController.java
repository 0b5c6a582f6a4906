/*
 * Routes ad requests for one ad format from place ids to cache groups, and relays every group
 * event to a single outside listener. init builds one group for each configured cache that some ad
 * place points to and whose type matches the format. Groups are keyed by cache id, and the
 * controller passes itself as each group's listener. Calls that take a place id look up the place
 * in AdConfigManager, find its cache group and, except for the loaded checks, set the place id on
 * the group before acting. Nothing loads until autoLoad or loadAd is called after init.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BaseAdController implements CommonBaseAdController, EyuAdListener {

    protected String tag = this.getClass().getSimpleName();

    protected final AdFormat mAdFormat;
    /**
     * Empty immutable map until init, so lookups before then find no group and the callers return
     * null or false.
     */
    protected Map<String, BaseAdCacheGroup<?>> mAdCacheGroupMap = Collections.emptyMap();
    protected EyuAdListener mAdsListener;

    private final Context mContext;


    public BaseAdController(Context context, AdFormat format) {
        this.mAdFormat = format;
        this.mContext = context;
    }

    /**
     * Guards init so only the first call builds groups. Later calls are ignored, even with a
     * different listener.
     */
    private boolean isInit = false;

    @Override
    public void init(EyuAdListener adListener) {
        if (!isInit) {
            isInit = true;
            this.mAdsListener = adListener;
            mAdCacheGroupMap = initAdCacheGroupByType(mContext, this);
        }
    }

    /**
     * Applies the same cache filter as initAdCacheGroupByType, then loads only the caches flagged
     * for auto load. Caches without a group, for example before init, are skipped.
     */
    public void autoLoad() {
        Map<String, AdCache> adCacheMap = AdConfigManager.getInstance().getAdCacheMap();
        Map<String, AdPlace> adPlaceMap = AdConfigManager.getInstance().getAdPlaceMap();
        // Collects each cache id that some ad place refers to; places sharing a cache collapse
        // into one entry.
        Set<String> adCacheIds = new HashSet<>();
        for (AdPlace adPlace : adPlaceMap.values()) {
            adCacheIds.add(adPlace.getCacheGroupId());
        }
        for (AdCache adCache : adCacheMap.values()) {
            // The type is compared to the format label ignoring case, so "Banner" and "banner"
            // match.
            if (adCacheIds.contains(adCache.getId()) && mAdFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                BaseAdCacheGroup<?> adCacheGroup = this.mAdCacheGroupMap.get(adCache.getId());
                if (adCacheGroup != null && adCache.isAutoLoad()) {
                    adCacheGroup.loadAd();
                }
            }
        }
    }

    private Map<String, BaseAdCacheGroup<?>> initAdCacheGroupByType(Context context, EyuAdListener adListener) {
        Map<String, AdCache> adCacheMap = AdConfigManager.getInstance().getAdCacheMap();
        Map<String, AdPlace> adPlaceMap = AdConfigManager.getInstance().getAdPlaceMap();
        Set<String> adCacheIds = new HashSet<>();
        for (AdPlace adPlace : adPlaceMap.values()) {
            adCacheIds.add(adPlace.getCacheGroupId());
        }
        Map<String, BaseAdCacheGroup<?>> adCacheGroupMap = new HashMap<>();
        for (AdCache adCache : adCacheMap.values()) {
            if (adCacheIds.contains(adCache.getId()) && mAdFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                // A format outside the switch gives null, and that cache is left out of the map.
                BaseAdCacheGroup<?> adCacheGroup = createGroup(mAdFormat);
                if (adCacheGroup != null) {
                    // The group is placed in the map before its init runs. init receives this
                    // controller as the listener, so group events come back through the
                    // EyuAdListener methods below.
                    adCacheGroupMap.put(adCache.getId(), adCacheGroup);
                    adCacheGroup.init(context, adCache.getId(), adListener);
                }
            }
        }
        return adCacheGroupMap;
    }

    private BaseAdCacheGroup<?> createGroup(AdFormat adFormat) {
        switch (adFormat) {
            case BANNER:
                return new BannerAdCacheGroup();
            case INTERSTITIAL:
                return new InterstitialAdCacheGroup();
            case REWARDED:
                return new RewardAdCacheGroup();
            case NATIVE:
                return new NativeAdCacheGroup();
            case SPLASH:
                return new SplashAdCacheGroup();
            case REWARDED_INTERSTITIAL:
                return new InterRewardAdCacheGroup();
            default:
                return null;
        }

    }

    @Override
    public void loadAd(String adPlaceId) {
        LogUtil.d(tag, "loadAd adPlaceId = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if (adCacheGroup != null) {
            adCacheGroup.loadAd();
        }
    }

    @Override
    public void loadAllAd(String adPlaceId) {
        LogUtil.d(tag, "loadAd loadAllAd = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if (adCacheGroup != null) {
            adCacheGroup.loadAll();
        }
    }


    @Override
    public void show(Activity activity, String adPlaceId) {
        show(activity, adPlaceId, null);
    }

    @Override
    public void show(Activity activity, String adPlaceId, Runnable runnable) {
        LogUtil.d(tag, "show Ad  adPlaceId = " + adPlaceId);
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        if (adCacheGroup != null) {
            adCacheGroup.show(activity, runnable);
        }
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, String adPlaceId) {

    }

    @Override
    public boolean isAdLoaded(String adPlaceId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(adPlaceId);
        if (adPlace != null) {
            String cacheGroupId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> adCacheGroup = mAdCacheGroupMap.get(cacheGroupId);
            if (adCacheGroup != null) {
                return adCacheGroup.isAdLoaded();
            }
        }
        return false;
    }

    /**
     * Same lookup as isAdLoaded; it returns the group's isHighGroupLoaded answer, or false when no
     * group is found.
     */
    public boolean isHighGroupLoaded(String adPlaceId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(adPlaceId);
        if (adPlace != null) {
            String cacheGroupId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> adCacheGroup = mAdCacheGroupMap.get(cacheGroupId);
            if (adCacheGroup != null) {
                return adCacheGroup.isHighGroupLoaded();
            }
        }
        return false;
    }


    public void onAppVisibleChange(boolean visible) {
        // iterate over a copy of the groups
        Set<BaseAdCacheGroup<?>> dataList = new HashSet<>(mAdCacheGroupMap.values());
        for (BaseAdCacheGroup<?> adCacheGroup : dataList) {
            adCacheGroup.onAppVisibleChange(visible);
        }
    }

    /**
     * As a side effect, the place id is set on the group. When several places share one cache
     * group, the place looked up last is the one reported in later callbacks.
     */
    protected BaseAdCacheGroup<?> getAdCacheGroup(String adPlaceId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(adPlaceId);
        if (adPlace != null) {
            String cacheGroupId = adPlace.getCacheGroupId();
            BaseAdCacheGroup<?> adCacheGroup = mAdCacheGroupMap.get(cacheGroupId);
            if (adCacheGroup != null) {
                adCacheGroup.setAdPlaceId(adPlaceId);
                return adCacheGroup;
            }
        }
        LogUtil.e(tag, "CacheGroup is null for adPlaceId = " + adPlaceId);
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends BaseAdAdapter> T getAvailableAdapter(String adPlaceId) {
        BaseAdCacheGroup<T> adCacheGroup = (BaseAdCacheGroup<T>) getAdCacheGroup(adPlaceId);
        return adCacheGroup.getAvailableAdapter();
    }


    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }


    /**
     * These listener methods forward group events to the outside listener unchanged, and drop them
     * when init was given no listener.
     */
    @Override
    public void onAdReward(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdReward(ad);
        }
    }

    @Override
    public void onAdLoaded(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdShowed(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdShowed(ad);
        }
    }

    @Override
    public void onAdClosed(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdClosed(ad);
        }
    }

    @Override
    public void onAdClicked(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdClicked(ad);
        }
    }

    @Override
    public void onDefaultNativeAdClicked(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onDefaultNativeAdClicked(ad);
        }
    }

    @Override
    public void onAdLoadFailed(EyuAd ad, LoadAdError error) {
        if (mAdsListener != null) {
            mAdsListener.onAdLoadFailed(ad, error);
        }
    }

    @Override
    public void onImpression(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onImpression(ad);
        }
    }

    @Override
    public void onAdRevenuePained(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdRevenuePained(ad);
        }
    }

    @Override
    public void onAdShowFailed(EyuAd ad) {
        if (mAdsListener != null) {
            mAdsListener.onAdShowFailed(ad);
        }
    }
}
