/*
 * A failure code and message for a load or show. getDisplayMessage joins them, e.g. "-1: nothing
 * to show" for an adapter with no ad.
 */
package com.lansaren.opensdk.ad.base.model;

public class LoadAdError {

    /**
     * A show was asked of an adapter that holds no ad.
     */
    public static final int CODE_AD_NOT_READY = -1;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return code + ": " + message;
    }
}
