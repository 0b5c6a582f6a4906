/*
 * Collects the initializers that SdkCompat runs. The constructor adds DefaultInitializer, and each
 * config method adds one more initializer for its SDK.
 */
package com.lansaren.opensdk.core;

import com.lansaren.opensdk.core.base.InitializerBuilder;

import java.util.Map;

public class InitializerBuilderImpl extends InitializerBuilder {

    public InitializerBuilderImpl() {
        super();
        addInitializer(new DefaultInitializer());
    }

    public void initRemoteConfig(Map<String, Object> defaultConfig) {
    }

    public void configAppsFlyer(String appsFlyerKey) {
        // AppsFlyer is configured with no conversion listener.
        addInitializer(new AppsFlyerInitializer(appsFlyerKey, null));
    }

    public void configTrackingIO(String appKey, String channelId) {
        addInitializer(new TrackingInitializer(appKey, channelId));
    }

    /**
     * Uses TrackingInitializer's default channel.
     */
    public void configTrackingIO(String appKey) {
        addInitializer(new TrackingInitializer(appKey));
    }

    @Override
    public void configThinkData(String appKey) {
        // Delegates to the two-argument overload with a built-in collector URL.
        configThinkData(appKey, "https://data-collector.example");
    }

    public void configUmeng(String key, String channel) {
        // Automatic page collection is on by default.
        addInitializer(new UMENGInitializer(key, channel));
    }

    public void configUmeng(String key, String channel, boolean autoPageCollection) {
        addInitializer(new UMENGInitializer(key, channel, autoPageCollection));
    }
}
