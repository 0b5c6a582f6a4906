/*
 * Starts the Pangle ad SDK (TTAdSdk) for this mediation platform. onSdkInit reads the app id and
 * an optional app name from the platform parameter bundle, builds a TTAdConfig, calls
 * TTAdSdk.init, and then notifies the SdkInitListener it was given. If the app id is missing, or
 * if init throws, it only logs an error and the listener is never called.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.PlatformParameters;
import com.lansaren.opensdk.common.utils.LogUtil;

/**
 * pangle 初始化类
 */
public class EyuSdkInitializer extends BaseEyuSdkInitializer {

    public EyuSdkInitializer(String sdkName, SdkInitListener listener) {
        super(sdkName, listener);
    }

    @Override
    public void onSdkInit(Activity activity, PlatformParameters platformParameters) {
        Bundle params = platformParameters.getParameters();
        String appId = params.getString("common_app_id");
        // A missing app name falls back to an empty string, but a missing or empty app id stops
        // initialization in the branch below.
        String appName = params.getString(PangleExtras.APP_NAME, "");
        if (!TextUtils.isEmpty(appId)) {
            try {
                // The SDK gets the application context rather than the activity, and its debug
                // flag comes from the platform parameters.
                TTAdSdk.init(activity.getApplicationContext(), new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .useTextureView(true)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(false)
                        .debug(platformParameters.isDebugMode())
                        .directDownloadNetworkType(4, 5)
                        .supportMultiProcess(false)
                        .build());
                LogUtil.d(sdkName + " onSdkInitialized ");
                // The listener is optional. Success is reported as soon as TTAdSdk.init returns
                // without throwing.
                if (mSdkInitListener != null) {
                    mSdkInitListener.onSdkInitialized();
                }
            } catch (Exception e) {
                LogUtil.e(sdkName + " initialize error," + e.getMessage());
            }
        } else {
            LogUtil.e(sdkName + " TtClientId is not exists");
        }
    }
}
