/*
 * Base for platform adapters. It keeps the ad key, format, context and the listener of its cache
 * group, and gives subclasses helpers that report a shown ad or a failed show. A subclass loads
 * with load, shows with show and frees with destroy, reporting through mAdListener. The value is
 * its group's value, used only for the revenue figure.
 */
package com.lansaren.opensdk.ad.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;

/**
 * One ad unit of one platform, holding at most one loaded ad, and reporting what happens to it. AdapterCreateManager
 * finds a platform's adapters by name and builds them with this class's constructor.
 */
public abstract class BaseAdAdapter {
    protected final Context mContext;
    protected final AdKey mAdKey;
    protected final AdFormat mAdFormat;
    protected final BaseAdListener<BaseAdAdapter> mAdListener;
    private final double mValue;

    @SuppressWarnings("unchecked")
    public BaseAdAdapter(Context context, AdKey adKey, AdFormat adFormat, double value, BaseAdListener<?> adListener) {
        this.mContext = context;
        this.mAdKey = adKey;
        this.mAdFormat = adFormat;
        this.mValue = value;
        // Unchecked cast: all adapters of a group share one listener, held here as a listener of
        // the base type so the helpers below can pass this.
        this.mAdListener = (BaseAdListener<BaseAdAdapter>) adListener;
    }

    public AdKey getAdKey() {
        return mAdKey;
    }

    public String getNetworkName() {
        return mAdKey.getNetwork();
    }

    public AdPlatform getMediator() {
        // Null when the key's network names no AdPlatform. AdapterCreateManager only builds
        // adapters whose network does name one.
        return AdPlatform.fromDescription(mAdKey.getNetwork());
    }

    public abstract void load();

    /**
     * container is null for full-screen formats.
     */
    public abstract void show(Activity activity, ViewGroup container);

    /**
     * Drops the loaded ad and frees its view.
     */
    public abstract void destroy();

    /**
     * Reports a shown ad: onAdShowed, onImpression, then its revenue, the group's value / 1000.
     */
    protected void notifyAdShowed() {
        mAdListener.onAdShowed(this, null);
        mAdListener.onImpression(this);
        // A group value of 40 gives revenue 0.04 for this one show. The Bundle passed to
        // onAdShowed is always null here.
        mAdListener.onAdRevenuePained(this, new AdRevenue(mValue / 1000));
    }

    /**
     * Reports a show that has no ad, or for a view ad no container, to show.
     */
    protected void notifyAdNotReady() {
        mAdListener.onAdShowFailed(this, new LoadAdError(LoadAdError.CODE_AD_NOT_READY, "nothing to show"));
    }
}
