/*
 * Routes every game ad call by place id. The place is looked up in AdConfigManager, its cache's
 * type is matched to a format, and the call goes to that format's controller. preInit fills the
 * map with one controller per AdFormat. init must follow AdConfigManager.init, since each
 * controller builds its groups from the config held there. Calls for an unknown place, and view
 * calls for a full-screen place, fall to mNoController. Lifecycle and visibility calls fan out to
 * every controller in AdFormat order.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdPlace;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one BaseAdController per format, and hands each call to the controller of the format of the ad place's
 * cache. Banner, native and splash have a ViewAdController.
 */
public class AdController {

    private static AdController instance;

    /**
     * EnumMap, so each format has one controller and the loops run in AdFormat declaration order.
     * It is empty until preInit, so before then every place resolves to mNoController.
     */
    private final Map<AdFormat, BaseAdController> mControllers = new EnumMap<>(AdFormat.class);

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    private AdController() {
    }

    /**
     * The flag is static and shared by all reporters, so it applies at once to every cache group,
     * including groups already built.
     */
    public void setReportAllEvent(boolean reportAllEvent) {
        AdEventReporter.setReportAllEvent(reportAllEvent);
    }

    /**
     * Builds new controllers that know no cache group until init.
     */
    public void preInit(Context context, Map<AdPlatform, PlatformParameters> platformParameters) {
        for (AdFormat format : AdFormat.values()) {
            // Banner, native and splash get a ViewAdController so getViewController can reach
            // them. The full-screen formats get the base controller.
            boolean viewFormat = format == AdFormat.BANNER || format == AdFormat.NATIVE || format == AdFormat.SPLASH;
            mControllers.put(format, viewFormat ? new ViewAdController(context, format) : new BaseAdController(context, format));
        }
    }

    /**
     * Builds the cache groups of the ad config that AdConfigManager holds, and loads those marked autoLoad.
     */
    public void init(Context context, Map<AdPlatform, PlatformParameters> platformParameters, EyuAdListener adListener) {
        // preInit replaces every controller, so a repeated init starts over with fresh controllers
        // and drops the groups the old ones held.
        preInit(context, platformParameters);
        for (BaseAdController controller : mControllers.values()) {
            controller.init(adListener);
            controller.autoLoad();
        }
    }

    /**
     * For a place whose cache is unknown: it holds no cache group, so each call logs an error and finds no ad.
     */
    private final ViewAdController mNoController = new ViewAdController(null, AdFormat.BANNER);

    /**
     * Resolves place id to AdPlace, cacheId to AdCache, then the cache's type to a format label,
     * ignoring case. Example: place inter_main with cacheId inter and type "interstitial" gets the
     * INTERSTITIAL controller; a type of "interstitials" matches no label and gets mNoController.
     */
    private BaseAdController getController(String adPlaceId) {
        AdPlace adPlace = AdConfigManager.getInstance().getAdPlace(adPlaceId);
        AdCache adCache = adPlace == null ? null : AdConfigManager.getInstance().getAdCacheMap().get(adPlace.getCacheGroupId());
        for (BaseAdController controller : mControllers.values()) {
            // The null check sits inside the loop, so an unknown place or cache just runs through
            // every controller without a match.
            if (adCache != null && controller.mAdFormat.getLabel().equalsIgnoreCase(adCache.getType())) {
                return controller;
            }
        }
        return mNoController;
    }

    private ViewAdController getViewController(String adPlaceId) {
        BaseAdController controller = getController(adPlaceId);
        // A place whose format has only a base controller is treated as unknown for view calls
        // instead of being cast.
        return controller instanceof ViewAdController ? (ViewAdController) controller : mNoController;
    }

    private LoadController<?> getLoadController(String adPlaceId) {
        // Null when the controller holds no group for this place, as with mNoController.
        BaseAdCacheGroup<?> adCacheGroup = getController(adPlaceId).getAdCacheGroup(adPlaceId);
        return adCacheGroup == null ? null : adCacheGroup.getLoadController();
    }

    public void loadAd(String adPlaceId) {
        getController(adPlaceId).loadAd(adPlaceId);
    }

    public void loadAllAd(String adPlaceId) {
        getController(adPlaceId).loadAllAd(adPlaceId);
    }

    public void show(Activity activity, String adPlaceId) {
        getController(adPlaceId).show(activity, adPlaceId);
    }

    public void show(Activity activity, String adPlaceId, Runnable closeRunnable) {
        getController(adPlaceId).show(activity, adPlaceId, closeRunnable);
    }

    public void show(Activity activity, ViewGroup adsContainer, String adPlaceId) {
        getController(adPlaceId).show(activity, adsContainer, adPlaceId);
    }

    /**
     * The listener hears onSplashFailed at once when the place has no splash ready.
     */
    public void showSplash(Activity activity, ViewGroup viewGroup, String adPlaceId, SplashListener listener) {
        getViewController(adPlaceId).showSplash(activity, viewGroup, adPlaceId, listener);
    }

    /**
     * Both loaded-group getters fall back to "" and 0 when the place has no load controller, so
     * callers need no null check.
     */
    public String getLoadedGroup(String adPlaceId) {
        LoadController<?> loadController = getLoadController(adPlaceId);
        return loadController == null ? "" : loadController.getLoadedGroup();
    }

    public double getLoadedGroupValue(String adPlaceId) {
        LoadController<?> loadController = getLoadController(adPlaceId);
        return loadController == null ? 0 : loadController.getLoadedGroupValue();
    }

    public boolean isAdLoaded(String adPlaceId) {
        return getController(adPlaceId).isAdLoaded(adPlaceId);
    }

    public boolean isHighGroupLoaded(String adPlaceId) {
        return getController(adPlaceId).isHighGroupLoaded(adPlaceId);
    }

    public void hideNativeAd(Activity activity, String adPlaceId) {
        getViewController(adPlaceId).hideNativeAd(adPlaceId);
    }

    public boolean isBannerLoadFailed(Activity activity, String adPlaceId) {
        return getViewController(adPlaceId).isBannerLoadFailed(adPlaceId);
    }

    public boolean isBannerShowFailed(Activity activity, String adPlaceId) {
        return getViewController(adPlaceId).isBannerShowFailed(adPlaceId);
    }

    /**
     * Fans out to every controller; before preInit the map is empty and this does nothing.
     */
    public void onAppVisibleChange(boolean isVisible) {
        for (BaseAdController controller : mControllers.values()) {
            controller.onAppVisibleChange(isVisible);
        }
    }

    public void onResume(Activity activity) {
        for (BaseAdController controller : mControllers.values()) {
            controller.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (BaseAdController controller : mControllers.values()) {
            controller.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (BaseAdController controller : mControllers.values()) {
            controller.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (BaseAdController controller : mControllers.values()) {
            controller.onDestroy(activity);
        }
    }
}
