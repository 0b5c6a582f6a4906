/*
 * SdkCompatBase sets mApplication and then calls init. The subclass does its start inside init and
 * calls setSdkInitFinished, which others read through isSdkInitFinished.
 */
package com.lansaren.opensdk.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Starts one SDK when SdkCompat.init runs, and hears the permission results that the host Activity hands on.
 */
public abstract class Initializer {

    /**
     * Set by SdkCompatBase before init runs.
     */
    Application mApplication;

    /**
     * Volatile, so a flag set on one thread is seen by isSdkInitFinished on another without
     * locking. It only ever goes from false to true.
     */
    private volatile boolean mSdkInitFinished;

    public abstract void init(Context application);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    protected void setSdkInitFinished() {
        mSdkInitFinished = true;
    }

    public boolean isSdkInitFinished() {
        return mSdkInitFinished;
    }

    protected Application getApplication() {
        return mApplication;
    }

    /**
     * True when the host app is built debuggable.
     */
    protected boolean isDebugMode() {
        // Tests the FLAG_DEBUGGABLE bit of the application info. Called before mApplication is
        // set, this throws NullPointerException.
        return (mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
