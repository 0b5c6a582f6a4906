/*
 * Static wrappers over android.util.Log at debug and error level. The forms without a tag use the
 * fixed tag "OpenSdk", and the others take the caller's tag and an optional Throwable.
 */
package com.lansaren.opensdk.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "OpenSdk";

    /**
     * Private, so the class is only used through its static methods.
     */
    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
