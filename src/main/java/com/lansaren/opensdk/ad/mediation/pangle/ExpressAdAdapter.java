/*
 * Loads a Pangle native express ad for the adapter's key and keeps the first ad of the returned
 * list. It shows the ad by moving its view into the caller's container. Load results and
 * interaction callbacks go to the adapter listener. Closing destroys the ad, so a new load is
 * needed before the next show.
 */
package com.lansaren.opensdk.ad.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

import java.util.List;

/**
 * Pangle express ad, for banner and native ads. The ad view replaces what the container held; it is shown each
 * time it is attached to a window, and its Close button closes the ad.
 */
public class ExpressAdAdapter extends BaseAdAdapter {

    private TTNativeExpressAd mAd;

    public ExpressAdAdapter(Context context, AdKey adKey, AdFormat adFormat, double value, BaseAdListener<?> adListener) {
        super(context, adKey, adFormat, value, adListener);
    }

    @Override
    public void load() {
        // A new TTAdNative is created for every load, and the slot carries only the code id from
        // the ad key.
        TTAdSdk.getAdManager().createAdNative(mContext).loadNativeExpressAd(
                new AdSlot.Builder().setCodeId(mAdKey.getKey()).build(), new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mAdListener.onAdFailedLoad(ExpressAdAdapter.this, new LoadAdError(code, message));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad of the list is kept, and a later load replaces it.
                        mAd = ads.get(0);
                        mAdListener.onAdLoaded(ExpressAdAdapter.this);
                    }
                });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null container fails the show in the same way as a missing ad, because the express
        // view needs a parent.
        if (mAd == null || container == null) {
            notifyAdNotReady();
            return;
        }
        // The listener is set again on every show, so callbacks go to the latest one.
        mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                mAdListener.onAdClicked(ExpressAdAdapter.this);
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyAdShowed();
            }

            @Override
            public void onAdDismiss() {
                // The ad is destroyed before the listener hears the close, so a reload started
                // from the close begins with mAd already null.
                destroy();
                mAdListener.onAdClosed(ExpressAdAdapter.this);
            }
        });
        View adView = mAd.getExpressAdView();
        // A view still attached to an earlier container is detached first, because an Android view
        // can have only one parent and addView would throw otherwise.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The express view becomes the container's only child.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void destroy() {
        // After the first call mAd is null, so further calls do nothing.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
