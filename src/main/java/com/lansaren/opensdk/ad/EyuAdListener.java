/*
 * The game-facing ad callbacks, one per ad event, each naming the EyuAd concerned. onAdLoadFailed
 * also carries the LoadAdError.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * The EyuAd passed in is reused by its cache group: read it during the call.
 */
public interface EyuAdListener {

    void onAdReward(EyuAd ad);

    void onAdLoaded(EyuAd ad);

    void onAdShowed(EyuAd ad);

    void onAdClosed(EyuAd ad);

    void onAdClicked(EyuAd ad);

    void onDefaultNativeAdClicked(EyuAd ad);

    void onAdLoadFailed(EyuAd ad, LoadAdError error);

    void onImpression(EyuAd ad);

    void onAdRevenuePained(EyuAd ad);

    void onAdShowFailed(EyuAd ad);
}
