/*
 * Exposes the ad API as a process-wide singleton that forwards nearly every call to the
 * AdController singleton. config defers AdController.init until SdkInitializer's init calls back,
 * while preInit runs its three steps directly and in order. The deprecated overloads keep older
 * signatures; any AdFormat argument they take is ignored, and the placeId alone chooses the ad.
 * Activity lifecycle calls pass straight through, and the older Context-based resume and pause
 * forward only when given an Activity.
 */
package com.lansaren.opensdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.base.AdConfigManager;
import com.lansaren.opensdk.ad.base.listener.SplashListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.core.AdController;
import com.lansaren.opensdk.ad.core.SdkInitializer;

public class EyuAdManager {
    /**
     * Set once by the synchronized getInstance; the private constructor keeps other code from
     * creating more instances.
     */
    private static EyuAdManager instance;

    /**
     * Fetched when this manager is constructed, so the manager always uses whatever
     * AdController.getInstance returned at that moment.
     */
    private final AdController mAdController = AdController.getInstance();

    public static synchronized EyuAdManager getInstance() {
        if (instance == null) {
            instance = new EyuAdManager();
        }
        return instance;
    }

    private EyuAdManager() {
    }

    /**
     * AdController is configured only inside the callback, so until SdkInitializer runs it, the
     * controller has no listener or platform parameters from this call. The report flag is set
     * first so it is already in place when init starts. The application context is passed instead
     * of the Activity.
     */
    public void config(final Activity activity, final AdConfig adConfig, final EyuAdListener adsListener) {
        SdkInitializer.getInstance().init(activity, adConfig, new Runnable() {
            @Override
            public void run() {
                mAdController.setReportAllEvent(adConfig.getReportEvent());
                mAdController.init(activity.getApplicationContext(), adConfig.getPlatformParameters(), adsListener);
            }
        });
    }

    /**
     * Unlike config, this runs synchronously: first the report flag, then SdkInitializer.preInit,
     * then AdController.preInit with the same platform parameters.
     */
    public void preInit(Context ctx, AdConfig adConfig) {
        mAdController.setReportAllEvent(adConfig.getReportEvent());
        SdkInitializer.getInstance().preInit(ctx, adConfig);
        mAdController.preInit(ctx, adConfig.getPlatformParameters());
    }

    public void loadAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    /**
     * The AdFormat is ignored; this behaves exactly like loadAd(placeId).
     */
    @Deprecated
    public void loadAd(AdFormat adFormat, String placeId) {
        mAdController.loadAd(placeId);
    }

    public void show(Activity context, String placeId) {
        mAdController.show(context, placeId);
    }

    /**
     * closeRunnable is handed to AdController.show unchanged.
     */
    public void show(final Activity context, String placeId, Runnable closeRunnable) {
        mAdController.show(context, placeId, closeRunnable);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity context, String placeId) {
        mAdController.show(context, placeId);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity context, String placeId, Runnable r) {
        mAdController.show(context, placeId, r);
    }

    public void show(Activity context, ViewGroup adsContainer, String placeId) {
        mAdController.show(context, adsContainer, placeId);
    }

    @Deprecated
    public void show(AdFormat adFormat, Activity context, ViewGroup adsContainer, String placeId) {
        mAdController.show(context, adsContainer, placeId);
    }

    public void showSplash(final Activity activity, final ViewGroup viewGroup, final String placeId, final SplashListener listener) {
        mAdController.showSplash(activity, viewGroup, placeId, listener);
    }

    /**
     * Returns whatever the controller reports for the place; nothing is cached here.
     */
    public String getLoadedGroup(String placeId) {
        return mAdController.getLoadedGroup(placeId);
    }

    public double getLoadedGroupValue(String placeId) {
        return mAdController.getLoadedGroupValue(placeId);
    }

    public boolean isAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    public boolean isHighGroupLoaded(String placeId) {
        return mAdController.isHighGroupLoaded(placeId);
    }

    @Deprecated
    public boolean isHighGroupLoaded(AdFormat adFormat, String placeId) {
        return mAdController.isHighGroupLoaded(placeId);
    }

    @Deprecated
    public boolean isAdLoaded(AdFormat adFormat, String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    public void hideNativeAd(Activity context, String placeId) {
        mAdController.hideNativeAd(context, placeId);

    }

    public boolean isBannerLoadFailed(Activity context, String placeId) {
        return mAdController.isBannerLoadFailed(context, placeId);
    }

    public boolean isBannerShowFailed(Activity context, String placeId) {
        return mAdController.isBannerShowFailed(context, placeId);
    }

    @Deprecated
    public void loadRewardedVideoAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    @Deprecated
    public void loadInterstitialAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    /**
     * Unlike the other deprecated loaders, this one calls loadAllAd rather than loadAd.
     */
    @Deprecated
    public void loadAllInterstitialAd(String placeId) {
        mAdController.loadAllAd(placeId);
    }

    @Deprecated
    public void loadInterRewardAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    @Deprecated
    public void loadNativeAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    @Deprecated
    public void loadBannerAd(String placeId) {
        mAdController.loadAd(placeId);
    }

    @Deprecated
    public void showInterstitialAd(Activity context, String placeId) {
        mAdController.show(context, placeId);
    }

    @Deprecated
    public void showRewardedVideoAd(Activity context, String placeId) {
        mAdController.show(context, placeId);
    }

    @Deprecated
    public void showInterRewardAd(Activity context, String placeId) {
        mAdController.show(context, placeId);
    }

    @Deprecated
    public void showNativeAd(Activity context, ViewGroup adsContainer, String placeId) {
        mAdController.show(context, adsContainer, placeId);
    }

    @Deprecated
    public void showBannerAd(Activity activity, final ViewGroup adsContainer, String placeId) {
        mAdController.show(activity, adsContainer, placeId);
    }

    @Deprecated
    public boolean isNativeAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    @Deprecated
    public boolean isInterstitialAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    @Deprecated
    public boolean isInterRewardAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    @Deprecated
    public boolean isRewardAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    @Deprecated
    public boolean isBannerAdLoaded(String placeId) {
        return mAdController.isAdLoaded(placeId);
    }

    public void onAppVisibleChange(boolean isVisible) {
        mAdController.onAppVisibleChange(isVisible);
    }

    public void onResume(Activity activity) {
        mAdController.onResume(activity);
    }

    public void onPause(Activity activity) {
        mAdController.onPause(activity);
    }

    public void onStop(Activity activity) {
        mAdController.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mAdController.onDestroy(activity);
    }

    /**
     * Any Context that is not an Activity is silently ignored, so a Service or Application context
     * does nothing here; pause behaves the same way.
     */
    @Deprecated
    public void resume(Context context) {
        if (context instanceof Activity) {
            onResume((Activity) context);
        }
    }

    @Deprecated
    public void pause(Context context) {
        if (context instanceof Activity) {
            onPause((Activity) context);
        }
    }

    /**
     * A misspelled alias that goes through destroyCurrent to onDestroy.
     */
    @Deprecated
    public void destoryCurrent(Activity context) {
        destroyCurrent(context);
    }

    @Deprecated
    public void destroyCurrent(Activity context) {
        onDestroy(context);
    }

    /**
     * Reads the value from AdConfigManager rather than from AdController.
     */
    @Deprecated
    public int getLoadAdTimeout() {
        return AdConfigManager.getInstance().getLoadAdTimeout();
    }

    /**
     * Compares the main looper's thread with the calling thread, so it returns true only on the
     * main thread.
     */
    @Deprecated
    public boolean isRunningOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
