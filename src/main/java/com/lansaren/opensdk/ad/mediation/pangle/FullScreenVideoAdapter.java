/*
 * Loads a Pangle full-screen video for the adapter's key and keeps it in mAd until show. show
 * takes the ad out of mAd before showing it, so a second show without a new load reports not
 * ready. Load, show, click and close events, and the reward for the rewarded interstitial format,
 * go to the adapter listener.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * Pangle full-screen video, for interstitial and rewarded interstitial ads. A rewarded interstitial rewards a
 * finished video.
 */
public class FullScreenVideoAdapter extends BaseAdAdapter {

    private TTFullScreenVideoAd mAd;

    public FullScreenVideoAdapter(Context context, AdKey adKey, AdFormat adFormat, double value, BaseAdListener<?> adListener) {
        super(context, adKey, adFormat, value, adListener);
    }

    @Override
    public void load() {
        TTAdSdk.getAdManager().createAdNative(mContext).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId(mAdKey.getKey()).build(), new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mAdListener.onAdFailedLoad(FullScreenVideoAdapter.this, new LoadAdError(code, message));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // A later load result replaces an ad that has not been shown yet.
                        mAd = ad;
                        mAdListener.onAdLoaded(FullScreenVideoAdapter.this);
                    }
                });
    }

    /**
     * An ad shows once.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        TTFullScreenVideoAd ad = mAd;
        // Cleared before the null check, so an ad is never reused, even when its show goes wrong.
        mAd = null;
        // No container is needed: InterstitialAdCacheGroup passes null.
        if (ad == null) {
            notifyAdNotReady();
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdShowed();
            }

            @Override
            public void onAdVideoBarClick() {
                mAdListener.onAdClicked(FullScreenVideoAdapter.this);
            }

            @Override
            public void onVideoComplete() {
                // Plain interstitials get no reward. Only the rewarded interstitial format turns a
                // finished video into onRewarded.
                if (mAdFormat == AdFormat.REWARDED_INTERSTITIAL) {
                    mAdListener.onRewarded(FullScreenVideoAdapter.this);
                }
            }

            @Override
            public void onAdClose() {
                // The close goes to the listener whether or not the video finished.
                mAdListener.onAdClosed(FullScreenVideoAdapter.this);
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    public void destroy() {
        // Only drops the reference; no Pangle call is made here.
        mAd = null;
    }
}
