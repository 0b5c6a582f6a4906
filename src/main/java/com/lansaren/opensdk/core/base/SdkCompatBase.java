/*
 * Holds the Application and the builder's list. init stores both, then, in list order, sets each
 * initializer's application before calling its init. onRequestPermissionsResult later walks the
 * same list.
 */
package com.lansaren.opensdk.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the initializers of a builder, and hands permission results on to each of them.
 */
public abstract class SdkCompatBase {

    protected Context mContext;

    /**
     * Starts empty, so a permission result that arrives before init reaches no one. init replaces
     * it with the builder's own list.
     */
    protected List<Initializer> mInitializerList = new ArrayList<>();

    public void init(Application application, InitializerBuilder initializerBuilder) {
        mContext = application;
        mInitializerList = initializerBuilder.mInitializerList;
        // An initializer that throws ends the loop, and the ones after it are never started.
        for (Initializer initializer : mInitializerList) {
            // Has to come before init, because an initializer may call getApplication or
            // isDebugMode while it starts.
            initializer.mApplication = application;
            initializer.init(application);
        }
    }

    /**
     * The host Activity calls this from its own onRequestPermissionsResult.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Initializer initializer : mInitializerList) {
            initializer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
