/*
 * Starts AppsFlyer tracking with a given key and passes it device identifiers. When the event
 * tracker is ready, init first sends the analytics distinct id as additional data. It then inits
 * AppsFlyer, sets the IMEI (only with READ_PHONE_STATE granted) and the Android ID, and starts the
 * session before marking itself finished. onRequestPermissionsResult repeats the identifier step,
 * so a permission granted after a prompt still gets its identifiers to AppsFlyer.
 */
package com.lansaren.opensdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.PermissionChecker;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.core.base.Initializer;
import com.lansaren.opensdk.core.base.TAEventTracker;

import java.util.HashMap;
import java.util.Map;

class AppsFlyerInitializer extends Initializer {

    private static final String TAG = "AppsFlyerInitializer";
    private final String mKey;
    /**
     * Conversion callback handed to AppsFlyer. It may be null, since InitializerBuilderImpl passes
     * null.
     */
    private final AppsFlyerConversionListener mConversionListener;

    public AppsFlyerInitializer(String key, AppsFlyerConversionListener conversionListener) {
        mKey = key;
        mConversionListener = conversionListener;
    }

    @Override
    public void init(Context application) {
        //传入数数distinctId
        if (TAEventTracker.getInstance().isInit()) {
            String distinctId = TAEventTracker.getInstance().getSDK().getDistinctId();
            Map<String, Object> conversionData = new HashMap<>();
            conversionData.put("ta_distinct_id", distinctId);
            AppsFlyerLib.getInstance().setAdditionalData(conversionData);
        }
        AppsFlyerLib.getInstance().init(mKey, mConversionListener, application);
        // The permission is only checked here, never requested. If it is denied, no IMEI is set in
        // this step.
        int readPhoneStatePermission = PermissionChecker.checkSelfPermission(application,
                Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStatePermission == PermissionChecker.PERMISSION_GRANTED) {
            try {
                String imei;
                // If both the app's target SDK and the device are above Android P (API 28), an
                // empty IMEI is sent. Otherwise getImei is used from O (API 26) and getDeviceId
                // below that. Example: target 30 on an API 29 device gives "", and target 28 on
                // API 29 reads getImei.
                if (application.getApplicationInfo().targetSdkVersion
                        > Build.VERSION_CODES.P
                        &&
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imei = "";
                } else {
                    TelephonyManager tm = (TelephonyManager)
                            application.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                    } else {
                        imei = tm.getDeviceId();
                    }
                }
                LogUtil.d(TAG, "initAppFlyerSdk imei = " + imei);
                AppsFlyerLib.getInstance().setImeiData(imei);
            } catch (Exception e) {
                // Reading the id can throw. The error is logged and init goes on to the Android ID
                // step.
                LogUtil.e(TAG, "SdkHelper get ", e);
            }
        }
        // Android ID needs no runtime permission, so every init sends it.
        String androidId = Settings.Secure.getString(
                application.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppsFlyerLib.getInstance().setAndroidIdData(androidId);
        LogUtil.d(TAG, "initAppFlyerSdk androidId = " + androidId);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        // All settings are applied before start, which begins tracking. setSdkInitFinished then
        // lets SdkCompat mark AppsFlyer as enabled.
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(2);
        AppsFlyerLib.getInstance().start(application);
        setSdkInitFinished();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Runs for any requestCode and ignores the result arrays; it rechecks READ_PHONE_STATE
        // itself. The device-id condition is the logical inverse of the one in init, so both paths
        // agree on when the IMEI stays empty. Any failure is caught and logged.
        try {
            String imei = "";
            int readPhoneStatePermission = PermissionChecker.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermission == PermissionChecker.PERMISSION_GRANTED) {
                try {
                    if (activity.getApplicationInfo().targetSdkVersion
                            <= Build.VERSION_CODES.P
                            ||
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imei = tm.getImei();
                        } else {
                            imei = tm.getDeviceId();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onRequestPermissionsResult get imei error", e);
                }
                LogUtil.d(TAG, "imei = " + imei);
                // The IMEI is sent even when it is still empty, for example when reading it failed
                // or both versions are above P.
                AppsFlyerLib.getInstance().setImeiData(imei);

                String androidId = Settings.Secure.getString(
                        activity.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                AppsFlyerLib.getInstance().setAndroidIdData(androidId);
                LogUtil.d(TAG, "androidId = " + androidId);
                AppsFlyerLib.getInstance().setCollectIMEI(true);
                AppsFlyerLib.getInstance().setCollectAndroidID(true);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onRequestPermissionsResult collect imei, android id error", e);
        }
    }
}
