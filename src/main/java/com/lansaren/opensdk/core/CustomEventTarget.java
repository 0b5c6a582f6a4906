/*
 * Forwards app events to AppsFlyer and Umeng, each only when SdkCompat reports that SDK as
 * started. Parameters are converted for each library: AppsFlyer takes an Object value map, while
 * Umeng needs String values. DefaultInitializer registers this class with EventHelper. User
 * properties are ignored.
 */
package com.lansaren.opensdk.core;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.lansaren.opensdk.common.event.EventTargetProvider;
import com.lansaren.opensdk.common.utils.LogUtil;
import com.lansaren.opensdk.core.base.ThinkingDataTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CustomEventTarget extends ThinkingDataTracker implements EventTargetProvider {

    private static final String TAG = "CustomEventTarget";

    private Context mContext;

    public CustomEventTarget(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void addUserProperty(String key, String value) {
    }

    @Override
    public void logEvent(String name) {
        // A null parameter string sends the event with empty maps.
        logEventWithJsonParams(name, null);
    }

    @Override
    public void logEventWithJsonParams(String name, String paramsJsonStr) {
        try {
            Map<String, Object> eventMap = new HashMap<>();
            Map<String, String> strMap = new HashMap<>();
            if (paramsJsonStr != null) {
                JSONObject paramsJson = new JSONObject(paramsJsonStr);
                Iterator<String> iterator = paramsJson.keys();
                while (iterator.hasNext()) {
                    String keyName = iterator.next();
                    // Each value is read with getString, which turns numbers into text. For
                    // example, {"level":3} gives "3" in both maps.
                    eventMap.put(keyName, paramsJson.getString(keyName));
                    strMap.put(keyName, paramsJson.getString(keyName));
                }
            }
            if (SdkCompat.getInstance().isAppsFlyerEnable()) {
                AppsFlyerLib.getInstance().logEvent(mContext, name, eventMap);
            }
            if (SdkCompat.getInstance().isUmengInit()) {
                MobclickAgent.onEvent(mContext, name, strMap);
            }
        } catch (Exception err) {
            LogUtil.e(TAG, "_logEvent name Exception: ", err);
        }
    }

    @Override
    public void logEventWithParamsMap(String name, Map<String, Object> params) {
        // A null map is treated as a plain event with no parameters.
        if (params == null) {
            logEvent(name);
            return;
        }
        if (SdkCompat.getInstance().isAppsFlyerEnable()) {
            AppsFlyerLib.getInstance().logEvent(mContext, name, params);
        }
        if (SdkCompat.getInstance().isUmengInit()) {
            Map<String, String> strMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Umeng receives String.valueOf of each value, so a null value becomes the text
                // "null".
                strMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            MobclickAgent.onEvent(mContext, name, strMap);
        }
    }
}
