/*
 * Collects what the ad manager is configured with. The caller sets the JSON and the report flag
 * and fills the platform map before handing the object over.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.PlatformParameters;

import java.util.EnumMap;
import java.util.Map;

/**
 * What EyuAdManager is configured with: the ad config JSON that AdConfigManager reads, whether every ad event
 * is reported, and the start parameters of each platform.
 */
public class AdConfig {
    private String adConfig;
    private boolean reportEvent;
    /**
     * An EnumMap keyed by AdPlatform, so each platform holds one set of parameters and a second
     * put replaces the first. Iteration follows enum order.
     */
    private final Map<AdPlatform, PlatformParameters> platformParameters = new EnumMap<>(AdPlatform.class);

    public String getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(String adConfig) {
        this.adConfig = adConfig;
    }

    public boolean getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(boolean reportEvent) {
        this.reportEvent = reportEvent;
    }

    /**
     * The live map: put a platform's parameters into it.
     */
    public Map<AdPlatform, PlatformParameters> getPlatformParameters() {
        return platformParameters;
    }
}
