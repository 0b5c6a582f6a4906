/*
 * Lists the ad platforms and maps each to and from its lower-case description.
 */
package com.lansaren.opensdk.ad;

/**
 * An ad platform. Its description is the "network" value in the ad config and the name of its package under
 * com.lansaren.opensdk.ad.mediation.
 */
public enum AdPlatform {
    PANGLE("pangle");

    private final String description;

    AdPlatform(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }

    /**
     * Null for a name that no platform has.
     */
    public static AdPlatform fromDescription(String description) {
        for (AdPlatform platform : values()) {
            // Matching ignores case, so "Pangle" from the config finds PANGLE. A null description
            // matches nothing and gives null.
            if (platform.description.equalsIgnoreCase(description)) {
                return platform;
            }
        }
        return null;
    }
}
