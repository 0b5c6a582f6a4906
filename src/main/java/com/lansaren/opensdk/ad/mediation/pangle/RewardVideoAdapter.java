/*
 * Loads a Pangle reward video for the adapter's key and keeps it until one show. Load, show,
 * click, reward and close events are passed to the adapter listener.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * Pangle reward video, for rewarded ads. The reward comes when Pangle verifies it.
 */
public class RewardVideoAdapter extends BaseAdAdapter {

    private TTRewardVideoAd mAd;

    public RewardVideoAdapter(Context context, AdKey adKey, AdFormat adFormat, double value, BaseAdListener<?> adListener) {
        super(context, adKey, adFormat, value, adListener);
    }

    @Override
    public void load() {
        TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(
                new AdSlot.Builder().setCodeId(mAdKey.getKey()).build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mAdListener.onAdFailedLoad(RewardVideoAdapter.this, new LoadAdError(code, message));
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // A later load result replaces an ad that has not been shown yet.
                        mAd = ad;
                        mAdListener.onAdLoaded(RewardVideoAdapter.this);
                    }
                });
    }

    /**
     * An ad shows once.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        TTRewardVideoAd ad = mAd;
        // Cleared before the null check, so a second show without a new load reports not ready.
        mAd = null;
        if (ad == null) {
            notifyAdNotReady();
            return;
        }
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyAdShowed();
            }

            @Override
            public void onAdVideoBarClick() {
                mAdListener.onAdClicked(RewardVideoAdapter.this);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // A failed verification gives no reward. The amount and name that Pangle passes
                // are not forwarded.
                if (rewardVerify) {
                    mAdListener.onRewarded(RewardVideoAdapter.this);
                }
            }

            @Override
            public void onAdClose() {
                // The close is reported whether or not a reward was given.
                mAdListener.onAdClosed(RewardVideoAdapter.this);
            }
        });
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void destroy() {
        // Only drops the reference; no Pangle call is made here.
        mAd = null;
    }
}
