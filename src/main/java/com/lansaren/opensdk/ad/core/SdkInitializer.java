/*
 * Loads the ad config into AdConfigManager, collects the distinct platforms named by the
 * configured keys, and creates each platform's initializer by reflection. The class name is built
 * from the platform description. A set of platforms still waiting is shared by all listeners: each
 * report removes one platform, and the report that empties the set runs the callback.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;

import com.lansaren.opensdk.ad.AdConfig;
import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.BaseEyuSdkInitializer;
import com.lansaren.opensdk.ad.base.listener.SdkInitListener;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * Starts each platform that the ad config's keys name, through its mediation package's EyuSdkInitializer, and
 * runs the callback once, when all of them reported onSdkInitialized.
 */
public class SdkInitializer {

    private static final String TAG = "SdkInitializer";

    private static SdkInitializer instance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    private SdkInitializer() {
    }

    public void preInit(Context context, AdConfig adConfig) {
        AdConfigManager.getInstance().init(adConfig.getAdConfig());
    }

    public void init(Activity activity, AdConfig adConfig, final Runnable callback) {
        // init calls preInit itself, so the config is loaded even when preInit was never called.
        preInit(activity, adConfig);
        final Set<AdPlatform> waiting = EnumSet.noneOf(AdPlatform.class);
        for (AdKey adKey : AdConfigManager.getInstance().getAdKeyMap().values()) {
            // Keys whose network matches no AdPlatform are skipped. The EnumSet drops duplicates,
            // so each platform starts once however many keys name it.
            AdPlatform platform = AdPlatform.fromDescription(adKey.getNetwork());
            if (platform != null) {
                waiting.add(platform);
            }
        }
        // With no known platform, the callback runs at once on the calling thread.
        if (waiting.isEmpty()) {
            callback.run();
            return;
        }
        // Iterates over a copy, because a listener may remove from waiting during onSdkInit, which
        // would break iteration over the set itself.
        for (final AdPlatform platform : new ArrayList<>(waiting)) {
            try {
                BaseEyuSdkInitializer initializer = (BaseEyuSdkInitializer) Class.forName(
                        "com.lansaren.opensdk.ad.mediation." + platform.description() + ".EyuSdkInitializer")
                        .getConstructor(String.class, SdkInitListener.class)
                        .newInstance(platform.description(), new SdkInitListener() {
                            @Override
                            public void onSdkInitialized() {
                                // remove returns false for a repeated report, so a platform that
                                // reports twice cannot run the callback a second time.
                                if (waiting.remove(platform) && waiting.isEmpty()) {
                                    callback.run();
                                }
                            }
                        });
                initializer.onSdkInit(activity, adConfig.getPlatformParameters().get(platform));
            } catch (Exception e) {
                // A platform whose initializer cannot be created or started stays in waiting, so
                // the callback then never runs.
                LogUtil.e(TAG, platform.description() + " sdk init error", e);
            }
        }
    }
}
