/*
 * Base for a platform's SDK starter. It holds the SDK name and a listener, and a subclass performs
 * the start in onSdkInit with the activity and that platform's parameters.
 */
package com.lansaren.opensdk.ad.base.listener;

import android.app.Activity;

import com.lansaren.opensdk.ad.base.model.PlatformParameters;

/**
 * Starts one platform's SDK; SdkInitializer builds it with this class's constructor.
 */
public abstract class BaseEyuSdkInitializer {

    protected final String sdkName;
    protected final SdkInitListener mSdkInitListener;

    public BaseEyuSdkInitializer(String sdkName, SdkInitListener listener) {
        this.sdkName = sdkName;
        this.mSdkInitListener = listener;
    }

    public abstract void onSdkInit(Activity activity, PlatformParameters platformParameters);
}
