/*
 * Configures and starts Umeng analytics with an app key and channel, turns on encryption, and
 * picks automatic or manual page collection. It then marks itself finished, which SdkCompat reads
 * to enable Umeng events and page calls.
 */
package com.lansaren.opensdk.core;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.core.base.Initializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

class UMENGInitializer extends Initializer {

    private final String mAppKey;
    private final String mChannel;
    private final boolean mAutoPageCollection;

    public UMENGInitializer(String key, String channel, boolean autoPageCollection) {
        mAppKey = key;
        mChannel = channel;
        mAutoPageCollection = autoPageCollection;
    }

    public UMENGInitializer(String key, String channel) {
        this(key, channel, true);
    }

    @Override
    public void init(Context application) {
        UMConfigure.setLogEnabled(isDebugMode());//设置输出调试日志
        // The last argument, the push secret, is null. Debug logging follows the initializer's
        // debug mode.
        UMConfigure.init(application, mAppKey, mChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);
        // In MANUAL mode, screens must be reported through SdkCompat.onPageStart and onPageEnd.
        if (mAutoPageCollection) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } else {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
        setSdkInitFinished();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
