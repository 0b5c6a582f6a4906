/*
 * Loads a Pangle splash ad for the adapter's key and shows its view inside the caller's container.
 * The ad stays in mAd after show until the user skips it. Skipping takes the view out, clears mAd
 * and reports the close to the listener.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * Pangle splash ad. The splash view replaces what the container held; skipping it closes the ad and takes the
 * view out.
 */
public class SplashAdapter extends BaseAdAdapter {

    private TTSplashAd mAd;

    public SplashAdapter(Context context, AdKey adKey, AdFormat adFormat, double value, BaseAdListener<?> adListener) {
        super(context, adKey, adFormat, value, adListener);
    }

    @Override
    public void load() {
        TTAdSdk.getAdManager().createAdNative(mContext).loadSplashAd(
                new AdSlot.Builder().setCodeId(mAdKey.getKey()).build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mAdListener.onAdFailedLoad(SplashAdapter.this, new LoadAdError(code, message));
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        mAd = ad;
                        mAdListener.onAdLoaded(SplashAdapter.this);
                    }
                });
    }

    @Override
    public void show(Activity activity, final ViewGroup container) {
        // A null container fails the show, because the splash view needs a parent.
        if (mAd == null || container == null) {
            notifyAdNotReady();
            return;
        }
        // Fetched once, so the skip handler removes the same view that was added.
        final View splashView = mAd.getSplashView();
        mAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                mAdListener.onAdClicked(SplashAdapter.this);
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyAdShowed();
            }

            @Override
            public void onAdSkip() {
                // Only the splash view is removed, not other children added later.
                container.removeView(splashView);
                // Cleared so that a later show reports not ready until a new load.
                mAd = null;
                mAdListener.onAdClosed(SplashAdapter.this);
            }
        });
        // Existing children are removed first, so the splash view is the only child of the
        // container.
        container.removeAllViews();
        container.addView(splashView);
    }

    @Override
    public void destroy() {
        // Only drops the reference. A splash view already in a container stays there.
        mAd = null;
    }
}
