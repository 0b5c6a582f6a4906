package com.lansaren.opensdk.core;

import com.lansaren.opensdk.core.base.InitializerBuilder;

import java.util.Map;

/**
 * Each config call appends another initializer, so calling one twice adds two.
 */
public class InitializerBuilderImpl extends InitializerBuilder {

    public InitializerBuilderImpl() {
        super();
        addInitializer(new DefaultInitializer());
    }

    /**
     * Does nothing; the defaults are ignored.
     */
    public void initRemoteConfig(Map<String, Object> defaultConfig) {
    }

    public void configAppsFlyer(String appsFlyerKey) {
        // No conversion listener is passed, so conversion callbacks are not received.
        AppsFlyerInitializer appsFlyerInitializer = new AppsFlyerInitializer(appsFlyerKey, null);
        addInitializer(appsFlyerInitializer);
    }

    public void configTrackingIO(String appKey, String channelId) {
        TrackingInitializer trackingInitializer = new TrackingInitializer(appKey, channelId);
        addInitializer(trackingInitializer);
    }

    /**
     * The channel defaults to "_default_" inside TrackingInitializer.
     */
    public void configTrackingIO(String appKey) {
        TrackingInitializer trackingInitializer = new TrackingInitializer(appKey);
        addInitializer(trackingInitializer);
    }

    @Override
    public void configThinkData(String appKey) {
        configThinkData(appKey, "https://data-collector.example");
    }

    public void configUmeng(String key, String channel) {
        UMENGInitializer umengInitializer = new UMENGInitializer(key, channel);
        addInitializer(umengInitializer);
    }

    public void configUmeng(String key, String channel, boolean mAutoPageCollection) {
        UMENGInitializer umengInitializer = new UMENGInitializer(key, channel, mAutoPageCollection);
        addInitializer(umengInitializer);
    }
}
