/*
 * Stand-in for Reyun's tracking SDK (com.reyun.tracking.sdk.Tracking), which no registry here serves. It keeps
 * what it was started with and logs the init and register records with android.util.Log (tag "Tracking").
 * Nothing is sent.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    private static boolean sDebugMode;
    private static String sAppKey;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        sAppKey = appKey;
        Log.i(TAG, "init appKey=" + appKey + " channelId=" + channelId + " debug=" + sDebugMode);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register appKey=" + sAppKey + " accountId=" + accountId);
    }
}
