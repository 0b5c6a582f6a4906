/*
 * The ad formats. AdController holds one controller per value and matches a cache's type against
 * getLabel.
 */
package com.lansaren.opensdk.ad.base.model;

import java.util.Locale;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    SPLASH,
    REWARDED_INTERSTITIAL;

    /**
     * The lower-case name, as the "type" of a cache in the ad config.
     */
    public String getLabel() {
        return name().toLowerCase(Locale.ROOT);
    }
}
