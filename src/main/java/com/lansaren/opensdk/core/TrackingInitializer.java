/*
 * Starts the Tracking SDK once: directly in init on devices below Android M, or after a permission
 * result on M and above. The private init is guarded by the finished flag. It registers the
 * analytics distinct id as the account once, and remembers that in the tracking_prefers "register"
 * flag.
 */
package com.lansaren.opensdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.core.base.Initializer;
import com.lansaren.opensdk.core.base.TAEventTracker;
import com.reyun.tracking.sdk.Tracking;

class TrackingInitializer extends Initializer {

    private static final String TAG = "TrackingInitializer";
    private final String mAppKey;
    private final String mChannelId;

    public TrackingInitializer(String appKey, String channelId) {
        mAppKey = appKey;
        mChannelId = channelId;
    }

    public TrackingInitializer(String appKey) {
        // "_default_" is the channel used when none is given.
        this(appKey, "_default_");
    }

    @Override
    public void init(Context application) {
        // Below M (API 23) the SDK starts at once; on M and above it waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        init();
    }

    private void init() {
        // Stops repeated permission results from starting the SDK a second time.
        if (isSdkInitFinished()) {
            return;
        }
        try {
            LogUtil.d(TAG, "开始初始化热云,AppKey=" + mAppKey);
            Tracking.setDebugMode(isDebugMode());
            Tracking.initWithKeyAndChannelId(getApplication(), mAppKey, mChannelId);
            if (TAEventTracker.getInstance().isInit()) {
                String distinctId = TAEventTracker.getInstance().getSDK().getDistinctId();
                SharedPreferences sharedPreferences = getApplication().getSharedPreferences("tracking_prefers", Context.MODE_PRIVATE);
                // The register flag is written only after the registration call, so later starts
                // skip it. A null distinct id also skips registration.
                if (distinctId != null && !sharedPreferences.getBoolean("register", false)) {
                    LogUtil.d(TAG, "注册数数distinctId到热云");
                    Tracking.setRegisterWithAccountID(distinctId);
                    sharedPreferences.edit().putBoolean("register", true).apply();
                }
            }
            LogUtil.d(TAG, "初始化热云完成");
        } catch (Exception e) {
            LogUtil.e(TAG, "初始化热云报错 error", e);
        }
        // Marked finished even after a caught exception, so a failed start is not retried.
        setSdkInitFinished();
    }
}
