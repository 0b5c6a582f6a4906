package com.lansaren.opensdk.ad.base.model;

/**
 * Keys of PlatformParameters that every platform reads. A platform's own keys extend this.
 */
public interface PlatformExtras {

    /**
     * The app id that the platform gave the game.
     */
    String COMMON_APP_ID = "common_app_id";
}
