/*
 * One platform's start parameters: a Bundle keyed by PlatformExtras keys, plus a debug flag.
 * AdConfig holds one per AdPlatform.
 */
package com.lansaren.opensdk.ad.base.model;

import android.os.Bundle;

public class PlatformParameters {
    private final Bundle parameters;
    private final boolean debugMode;

    public PlatformParameters(Bundle parameters, boolean debugMode) {
        this.parameters = parameters;
        this.debugMode = debugMode;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
