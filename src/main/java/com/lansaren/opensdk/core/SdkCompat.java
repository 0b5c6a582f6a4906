/*
 * Singleton entry point that runs the configured initializers through the base init. Afterwards it
 * records whether Umeng and AppsFlyer finished, so event and lifecycle calls skip any SDK that is
 * not running. It also stores the ad config and hands it to EyuAdManager, and copies the analytics
 * distinct id into the ad app info as user_id.
 */
package com.lansaren.opensdk.core;

import android.app.Activity;
import android.app.Application;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.EyuAdManager;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.core.base.Initializer;
import com.lansaren.opensdk.core.base.InitializerBuilder;
import com.lansaren.opensdk.core.base.SdkCompatBase;
import com.lansaren.opensdk.core.base.TAEventTracker;
import com.umeng.analytics.MobclickAgent;

public class SdkCompat extends SdkCompatBase {

    private AdConfig mAdConfig;

    private static SdkCompat instance;

    /**
     * Volatile, so flags written during init are visible to other threads, such as those logging
     * events through CustomEventTarget.
     */
    private volatile boolean appsFlyerEnable;
    private volatile boolean umengInit;

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized SdkCompat getInstance() {
        if (instance == null) {
            instance = new SdkCompat();
        }
        return instance;
    }

    private SdkCompat() {
    }

    /**
     * Keeps the config for getAdConfig and passes it, with the base-class mContext, to
     * EyuAdManager.preInit.
     */
    public void initAdConfig(AdConfig adConfig) {
        mAdConfig = adConfig;
        EyuAdManager.getInstance().preInit(mContext, mAdConfig);
    }

    @Override
    public void init(Application application, InitializerBuilder initializerBuilder) {
        super.init(application, initializerBuilder);
        // The flags reflect only what had finished by the time the base init returned; nothing
        // else in this class sets them. For example, AppsFlyerInitializer finishes inside init, so
        // appsFlyerEnable becomes true.
        for (Initializer initializer : mInitializerList) {
            if (initializer instanceof UMENGInitializer) {
                if (initializer.isSdkInitFinished()) {
                    umengInit = true;
                }
            } else if (initializer instanceof AppsFlyerInitializer) {
                if (initializer.isSdkInitFinished()) {
                    appsFlyerEnable = true;
                }
            }
        }
        if (TAEventTracker.getInstance().isInit()) {
            String distinctId = TAEventTracker.getInstance().getSDK().getDistinctId();
            // If the distinct id is null, user_id is left unset.
            if (distinctId != null) {
                AdConfigManager.getInstance().getAppInfo().putString("user_id", distinctId);
            }
        }
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public void onResume(Activity activity) {
        // Umeng lifecycle and page calls are forwarded only when Umeng was started.
        if (isUmengInit()) {
            MobclickAgent.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (isUmengInit()) {
            MobclickAgent.onPause(activity);
        }
    }

    public void onPageStart(String pageName) {
        if (isUmengInit()) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public void onPageEnd(String pageName) {
        if (isUmengInit()) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    protected boolean isUmengInit() {
        return umengInit;
    }

    protected boolean isAppsFlyerEnable() {
        return appsFlyerEnable;
    }
}
