/*
 * Declares the per-format ad controller operations keyed by place id: one-time listener setup,
 * loading, showing with an optional callback or container, load state, and activity lifecycle
 * hooks.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.EyuAdListener;

interface CommonBaseAdController {


    void init(EyuAdListener adListener);

    void loadAllAd(String adPlaceId);

    void loadAd(String adPlaceId);

    void show(Activity activity, String adPlaceId);

    void show(Activity activity, String adPlaceId, Runnable runnable);

    boolean isAdLoaded(String adPlaceId);


    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void show(Activity activity, ViewGroup parent, String adPlaceId);

}
