/*
 * The callbacks an adapter makes to its cache group, each naming the adapter, so one listener can
 * serve every adapter of a group. T lets a group receive its own adapter subclass.
 */
package com.lansaren.opensdk.ad.base.listener;

import android.os.Bundle;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

public interface BaseAdListener<T extends BaseAdAdapter> {

    void onAdLoaded(T adAdapter);

    void onAdFailedLoad(T adAdapter, LoadAdError error);

    void onAdShowed(T adAdapter, Bundle bundle);

    void onAdShowFailed(T adAdapter, LoadAdError error);

    void onAdRevenuePained(T adAdapter, AdRevenue adRevenue);

    void onAdClicked(T adAdapter);

    void onAdClosed(T adAdapter);

    void onRewarded(T adAdapter);

    void onImpression(T adAdapter);
}
