/*
 * Starts the analytics and ad SDKs from one call, then turns every ad callback into an analytics
 * event. Init stores the config in the shared static field. It then adds to an
 * InitializerBuilderImpl only the analytics the config switches on, and starts SdkCompat with the
 * application. Last, and only when IsPangleEnable is true, it builds an AdConfig carrying the
 * PANGLE parameters and configures EyuAdManager with AD_EVENT_LOGGER as its listener. Until Init
 * runs, initConfig is a default NativeInitConfig and no ad config is set.
 */
package com.lansaren.eyu_library;

import android.app.Activity;
import android.os.Bundle;

import com.lansaren.eyu_library.event.EventHelper;
import com.lansaren.eyu_library.model.NativeInitConfig;
import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.ad.base.model.PlatformExtras;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.ad.mediation.pangle.PangleExtras;
import com.lansaren.opensdk.core.InitializerBuilderImpl;
import com.lansaren.opensdk.core.SdkCompat;

import java.util.HashMap;

/**
 * The bridge's start: the game calls Init once, from its Activity, with its config and ad config JSON.
 */
public class SDKHelper {

    /**
     * The game's config, read by EventHelper; never null.
     */
    public static NativeInitConfig initConfig = new NativeInitConfig();

    /**
     * Starts the analytics that the config enables, ThinkingData first, then the ads when Pangle is enabled.
     */
    public static void Init(Activity activity, NativeInitConfig config, String adConfigJson) {
        // Assigned before any SDK starts, so anything that reads initConfig during the starts
        // below sees this config. A null config throws on the next check.
        initConfig = config;
        InitializerBuilderImpl builder = new InitializerBuilderImpl();
        if (config.TA_ENABLE) {
            builder.configThinkData(config.TA_EVENT_APP_ID, config.TA_EVENT_URL);
        }
        if (config.IsAppFlyerEnable()) {
            builder.configAppsFlyer(config.AF_APP_ID);
        }
        if (config.IsReYunEnable()) {
            builder.configTrackingIO(config.RY_TRACKING_APP_ID, config.APP_CHANNEL);
        }
        // The builder carries only the analytics enabled above. SdkCompat gets the application,
        // not the activity.
        SdkCompat.getInstance().init(activity.getApplication(), builder);
        if (config.IsPangleEnable()) {
            Bundle parameters = new Bundle();
            parameters.putString(PlatformExtras.COMMON_APP_ID, config.TT_AD_APP_ID);
            parameters.putString(PangleExtras.APP_NAME, config.APP_NAME);
            AdConfig adConfig = new AdConfig();
            adConfig.setAdConfig(adConfigJson);
            // The game's debug flag reaches the platform inside its PlatformParameters. The app id
            // and app name go in the Bundle under the common and PangleExtras keys. When Pangle is
            // off, adConfigJson is never read.
            adConfig.getPlatformParameters().put(AdPlatform.PANGLE, new PlatformParameters(parameters, config.isDebugVersion));
            EyuAdManager.getInstance().config(activity, adConfig, AD_EVENT_LOGGER);
        }
    }

    /**
     * Maps each ad callback to one LogAdEvent, with a fixed event name and the ad's place id. Only
     * the revenue callback adds parameters.
     */
    private static final EyuAdListener AD_EVENT_LOGGER = new EyuAdListener() {
        @Override
        public void onAdReward(EyuAd ad) {
            EventHelper.LogAdEvent("ad_reward", ad.getPlaceId());
        }

        @Override
        public void onAdLoaded(EyuAd ad) {
            EventHelper.LogAdEvent("ad_loaded", ad.getPlaceId());
        }

        @Override
        public void onAdShowed(EyuAd ad) {
            EventHelper.LogAdEvent("ad_showed", ad.getPlaceId());
        }

        @Override
        public void onAdClosed(EyuAd ad) {
            EventHelper.LogAdEvent("ad_closed", ad.getPlaceId());
        }

        @Override
        public void onAdClicked(EyuAd ad) {
            EventHelper.LogAdEvent("ad_clicked", ad.getPlaceId());
        }

        @Override
        public void onDefaultNativeAdClicked(EyuAd ad) {
            EventHelper.LogAdEvent("ad_native_clicked", ad.getPlaceId());
        }

        @Override
        public void onAdLoadFailed(EyuAd ad, LoadAdError error) {
            // The LoadAdError is dropped: only the place id is logged, so the failure code never
            // reaches the event.
            EventHelper.LogAdEvent("ad_load_failed", ad.getPlaceId());
        }

        @Override
        public void onImpression(EyuAd ad) {
            EventHelper.LogAdEvent("ad_impression", ad.getPlaceId());
        }

        @Override
        public void onAdRevenuePained(EyuAd ad) {
            // A fresh map per call, so no value from an earlier ad carries over. Revenue and unit
            // id go in beside the place id.
            HashMap<String, Object> params = new HashMap<>();
            params.put("revenue", ad.getAdRevenue());
            params.put("unit_id", ad.getUnitId());
            EventHelper.LogAdEvent("ad_revenue", ad.getPlaceId(), params);
        }

        @Override
        public void onAdShowFailed(EyuAd ad) {
            EventHelper.LogAdEvent("ad_show_failed", ad.getPlaceId());
        }
    };
}
