/*
 * Sends show requests for view ads to the place's cache group. Per place it tracks the container
 * used, whether the last show failed, and a pending splash listener. Show failures come either at
 * once, when no adapter is ready, or later through onAdShowFailed; both paths go through
 * showFailed, which also fails a waiting splash.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Banner, native and splash: shows the best ready ad into the game's container. Pause and stop hold automatic
 * reloads, resume loads again, destroy frees the ads.
 */
class ViewAdController extends BaseAdController {

    /**
     * Container of the last ad handed to an adapter for each place, kept so that hideNativeAd can
     * empty it.
     */
    private final Map<String, ViewGroup> mContainers = new HashMap<>();
    /**
     * Places whose last show failed. A place is removed when an ad there shows.
     */
    private final Set<String> mShowFailedPlaces = new HashSet<>();
    /**
     * Holds at most one listener per place. The listener is removed when the splash fails or
     * closes, so it hears only one outcome.
     */
    private final Map<String, SplashListener> mSplashListeners = new HashMap<>();

    ViewAdController(Context context, AdFormat format) {
        super(context, format);
    }

    /**
     * With nothing ready the show fails at once.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup, String adPlaceId) {
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        // A place without a cache group is handled like one with no ready ad.
        BaseAdAdapter adapter = adCacheGroup == null ? null : adCacheGroup.getAvailableAdapter();
        if (adapter == null) {
            showFailed(adPlaceId);
            return;
        }
        // The container is recorded only for a show that was handed to an adapter.
        mContainers.put(adPlaceId, viewGroup);
        adapter.show(activity, viewGroup);
    }

    void showSplash(Activity activity, ViewGroup viewGroup, String adPlaceId, SplashListener listener) {
        // Registered before show, so an immediate failure inside show finds and fires this
        // listener.
        mSplashListeners.put(adPlaceId, listener);
        show(activity, viewGroup, adPlaceId);
    }

    /**
     * Takes the shown ad out of its container; the ad stays loaded.
     */
    void hideNativeAd(String adPlaceId) {
        ViewGroup container = mContainers.remove(adPlaceId);
        if (container != null) {
            // Removes every child of the container, not only the ad view.
            container.removeAllViews();
        }
    }

    /**
     * True after a load round of the place's cache ended with nothing ready.
     */
    boolean isBannerLoadFailed(String adPlaceId) {
        BaseAdCacheGroup<?> adCacheGroup = getAdCacheGroup(adPlaceId);
        return adCacheGroup != null && adCacheGroup.getLoadController().isLoadFailed();
    }

    /**
     * True when the last show at the place failed.
     */
    boolean isBannerShowFailed(String adPlaceId) {
        return mShowFailedPlaces.contains(adPlaceId);
    }

    private void showFailed(String adPlaceId) {
        mShowFailedPlaces.add(adPlaceId);
        SplashListener listener = mSplashListeners.remove(adPlaceId);
        if (listener != null) {
            listener.onSplashFailed();
        }
    }

    @Override
    public void onAdShowed(EyuAd ad) {
        // A successful show clears the failed mark, so isBannerShowFailed reflects the latest
        // attempt.
        mShowFailedPlaces.remove(ad.getPlaceId());
        super.onAdShowed(ad);
    }

    @Override
    public void onAdShowFailed(EyuAd ad) {
        super.onAdShowFailed(ad);
        showFailed(ad.getPlaceId());
    }

    @Override
    public void onAdClosed(EyuAd ad) {
        super.onAdClosed(ad);
        // Only places started through showSplash have a listener; for banners and natives this
        // finds nothing.
        SplashListener listener = mSplashListeners.remove(ad.getPlaceId());
        if (listener != null) {
            listener.onSplashClosed();
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (BaseAdCacheGroup<?> adCacheGroup : mAdCacheGroupMap.values()) {
            adCacheGroup.onPause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (BaseAdCacheGroup<?> adCacheGroup : mAdCacheGroupMap.values()) {
            adCacheGroup.onResume();
        }
    }

    @Override
    public void onStop(Activity activity) {
        // Stop is handled as a pause, and resume undoes both.
        onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        for (BaseAdCacheGroup<?> adCacheGroup : mAdCacheGroupMap.values()) {
            adCacheGroup.destroy(activity);
        }
        // Show-failed marks and splash listeners are kept.
        mContainers.clear();
    }
}
