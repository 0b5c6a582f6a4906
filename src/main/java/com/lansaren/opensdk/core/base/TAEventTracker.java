/*
 * Lazy singleton around one ThinkingAnalyticsSDK. init stores what sharedInstance returns, and
 * isInit and getSDK report it, which is null until init has run.
 */
package com.lansaren.opensdk.core.base;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Holds the ThinkingData instance once configThinkData has started it.
 */
public class TAEventTracker {

    private static TAEventTracker sInstance;

    private ThinkingAnalyticsSDK mSDK;

    public static synchronized TAEventTracker getInstance() {
        if (sInstance == null) {
            sInstance = new TAEventTracker();
        }
        return sInstance;
    }

    private TAEventTracker() {
    }

    public void init(Context context, String appKey, String serverUrl) {
        // Calling init again replaces the stored reference with whatever sharedInstance returns
        // for the new arguments.
        mSDK = ThinkingAnalyticsSDK.sharedInstance(context, appKey, serverUrl);
    }

    public boolean isInit() {
        return mSDK != null;
    }

    public ThinkingAnalyticsSDK getSDK() {
        return mSDK;
    }
}
