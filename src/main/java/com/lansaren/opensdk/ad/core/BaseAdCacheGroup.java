/*
 * Holds the ad adapters for one cache group of a single ad format and drives their loading through
 * a load controller chosen from the group's configuration. init wires everything in a fixed
 * sequence: the subclass supplies the format and platforms, an AdapterCreateManager builds the
 * adapter groups, and a LoadController receives the high, low and guaranteed value groups.
 * Adapters report back through mInternalAdListener, which logs and reports events and asks the
 * controller whether each event counts for the group. Only then does it fill the shared mEyuAd and
 * pass it to the outside listener, so init must run before any load, show-state or lifecycle call.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.EyuAd;
import com.lansaren.opensdk.ad.EyuAdListener;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.ad.base.model.AdKey;
import com.lansaren.opensdk.ad.base.model.AdRevenue;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.Set;

/**
 * Subclasses fix the ad format and the platform set; T is the adapter type shared by the creator,
 * the controller and the internal listener.
 */
abstract class BaseAdCacheGroup<T extends BaseAdAdapter> {
    protected String mAdCacheId;
    /**
     * Starts as "auto" until a place id is set. setAdPlaceId and loadAd copy it into the load
     * controller, and every outgoing EyuAd carries it.
     */
    protected String mAdPlaceId = "auto";
    EyuAdListener mAdsListener;
    Context mContext;
    private AdFormat mAdFormat;
    private AdapterCreateManager<T> mAdapterCreator;
    private LoadController<T> mLoadController;
    protected GroupHolder<T> groupHolder;
    Handler mHandler;
    private AdEventReporter mEventReporter;
    private EyuAd mEyuAd;

    public BaseAdCacheGroup() {
    }

    /**
     * Must run before the load, show-state and lifecycle methods, which all dereference
     * mLoadController, and only this method assigns it.
     */
    public void init(Context context, String adCacheGroupId, EyuAdListener adListener) {
        this.mContext = context;
        this.mAdCacheId = adCacheGroupId;
        this.mAdsListener = adListener;

        // Bound to the main looper, so anything posted through it runs on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());

        // initAdapterList below needs the format, and createLoadStrategy reads groupHolder, so
        // these steps must keep this order.
        this.mAdFormat = initAdFormat();
        // mInternalAdListener is initialised with the instance, so it is already non-null here.
        // Adapters built by the creator report into this group rather than straight to the outside
        // listener.
        this.mAdapterCreator = new AdapterCreateManager<>(context, onInitPlatform(), mInternalAdListener);
        this.mEventReporter = new AdEventReporter(mAdCacheId);
        this.groupHolder = mAdapterCreator.initAdapterList(mAdCacheId, mAdFormat);

        this.mLoadController = createLoadStrategy();
        this.mLoadController.setEventReporter(mEventReporter);
        this.mLoadController.init(mAdCacheId, groupHolder.highValueGroups, groupHolder.lowValueGroups, groupHolder.guaranteedValueGroups);

        // A single EyuAd, starting with revenue 0.0, is reused for every callback. Its fields are
        // overwritten on each event, so a listener that keeps the object sees later values.
        this.mEyuAd = new EyuAd(null, mAdCacheId, mAdFormat, 0.0, null);
    }

    /**
     * Picks the strategy from groupHolder: a default holder gets DefaultLoadController, a high
     * model holder gets FlowLoadController, and any other holder gets Flow2LoadController.
     * isDefault is checked first, so it wins if both flags hold.
     */
    public LoadController<T> createLoadStrategy() {
        if (groupHolder.isDefault()) {
            return new DefaultLoadController<>();
        } else if (groupHolder.isHighModel()) {
            return new FlowLoadController<>();
        } else {
            return new Flow2LoadController<>();
        }
    }

    public LoadController<T> getLoadController() {
        return mLoadController;
    }

    /**
     * Keeps the field and the controller in step; needs init to have run, since mLoadController is
     * null before that.
     */
    public void setAdPlaceId(String adPlaceId) {
        this.mAdPlaceId = adPlaceId;
        this.mLoadController.setAdPlaceId(mAdPlaceId);
    }

    public void loadAll() {

    }

    @SuppressWarnings("unchecked")
    public T getAvailableAdapter() {
        LogUtil.d(TAG, "getAvailableAdapter  adCache = " + mAdCacheId + " adPlaceId = " + mAdPlaceId);
        return mLoadController.getAvailableAdapter(mAdapterCreator);
    }


    public void loadAd() {
        // Re-sends the current place id before each load, so the controller uses the latest value
        // even if a subclass assigned the field directly.
        mLoadController.setAdPlaceId(mAdPlaceId);
        mLoadController.load();
    }


    public void onAppVisibleChange(boolean visible) {
        mLoadController.onAppVisibleChange(visible);
    }

    public void onPause() {
        mLoadController.onPause();
    }

    public void onResume() {
        mLoadController.onResume();
    }

    public boolean isAdLoaded() {
        return mLoadController.isAdLoaded();
    }


    public boolean isHighGroupLoaded() {
        return mLoadController.isHighGroupLoaded();
    }

    public void destroy(Context context) {
        this.mLoadController.destroy();
    }


    /**
     * Called from init before anything else. The result fixes the format used by the creator, the
     * event reports and mEyuAd.
     */
    public abstract AdFormat initAdFormat();

    /**
     * Called once from init; the returned set decides which platforms the adapter creator builds
     * for.
     */
    protected abstract Set<AdPlatform> onInitPlatform();


    public void show(Activity activity) {

    }

    public void show(Activity activity, Runnable runnable) {

    }

    /**
     * Runs after the listener heard onAdClosed.
     */
    protected void afterAdClosed() {

    }

    /**
     * Set when the instance is constructed, from the runtime class, so logs name the concrete
     * subclass.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Each callback fills mEyuAd from the reporting adapter just before notifying. The outside
     * listener therefore sees that adapter's network, mediator and unit id, together with the
     * current place id.
     */
    protected final BaseAdListener<T> mInternalAdListener = new BaseAdListener<T>() {
        @Override
        public void onAdLoaded(T adAdapter) {
            LogUtil.d(TAG, "onAdLoaded,adKey = " + adAdapter.getAdKey().getKey());
            mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD_SUCCESS, adAdapter.getAdKey());
            // The load success is reported for every adapter, but the outside listener hears of it
            // only when the controller accepts it.
            if (mLoadController.onAdLoaded(adAdapter)) {
                if (mAdsListener != null) {
                    mEyuAd.setPlaceId(mAdPlaceId);
                    mEyuAd.setNetworkName(adAdapter.getNetworkName());
                    mEyuAd.setMediator(adAdapter.getMediator().description());
                    mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                    mAdsListener.onAdLoaded(mEyuAd);
                }
            }
        }

        @Override
        public void onAdFailedLoad(T adAdapter, LoadAdError error) {

            // Reported with the error code before the controller decides, so each adapter failure
            // is counted even when the listener is not told.
            mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD_FAILED, adAdapter.getAdKey(), error.getCode());
            LogUtil.d(TAG, "onAdFailedToLoad adKey = " + adAdapter.getAdKey() + "error=" + error.getDisplayMessage());
            if (mLoadController.onLoadFailed(adAdapter, error)) {
                if (mAdsListener != null) {
                    mEyuAd.setPlaceId(mAdPlaceId);
                    mEyuAd.setNetworkName(adAdapter.getNetworkName());
                    mEyuAd.setMediator(adAdapter.getMediator().description());
                    mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                    mAdsListener.onAdLoadFailed(mEyuAd, error);
                }
            }
        }

        @Override
        public void onAdShowed(T adAdapter, Bundle bundle) {
            LogUtil.d(TAG, "onAdShowed adAdapter = " + adAdapter + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_SHOW, adAdapter.getAdKey());
            if (mLoadController.onAdShowed(adAdapter)) {
                if (mAdsListener != null) {
                    mEyuAd.setPlaceId(mAdPlaceId);
                    mEyuAd.setNetworkName(adAdapter.getNetworkName());
                    mEyuAd.setMediator(adAdapter.getMediator().description());
                    mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                    mAdsListener.onAdShowed(mEyuAd);
                }
            }
        }

        @Override
        public void onAdShowFailed(T adAdapter, LoadAdError error) {
            // The controller alone decides whether the listener hears of this failure.
            if (mLoadController.onAdShowFailed(adAdapter, error)) {
                if (mAdsListener != null) {
                    mEyuAd.setPlaceId(mAdPlaceId);
                    mEyuAd.setNetworkName(adAdapter.getNetworkName());
                    mEyuAd.setMediator(adAdapter.getMediator().description());
                    mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                    mAdsListener.onAdShowFailed(mEyuAd);
                }
            }
        }

        @Override
        public void onAdRevenuePained(T adAdapter, AdRevenue adRevenue) {
            // Revenue, clicks, rewards and impressions skip the controller and reach the listener
            // whenever one is set. The revenue stays on mEyuAd for the events that follow.
            if (mAdsListener != null) {
                mEyuAd.setPlaceId(mAdPlaceId);
                mEyuAd.setNetworkName(adAdapter.getNetworkName());
                mEyuAd.setMediator(adAdapter.getMediator().description());
                mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                mEyuAd.setAdRevenue(adRevenue.getRevenue());
                mAdsListener.onAdRevenuePained(mEyuAd);
            }
        }

        @Override
        public void onAdClicked(T adAdapter) {
            LogUtil.d(TAG, "onAdClicked adKey = " + adAdapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_CLICKED, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mEyuAd.setPlaceId(mAdPlaceId);
                mEyuAd.setNetworkName(adAdapter.getNetworkName());
                mEyuAd.setMediator(adAdapter.getMediator().description());
                mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                mAdsListener.onAdClicked(mEyuAd);
            }
        }

        @Override
        public void onAdClosed(T adAdapter) {
            LogUtil.d(TAG, "onAdClosed adKey = " + adAdapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            if (mLoadController.onAdClosed(adAdapter)) {
                if (mAdsListener != null) {
                    mEyuAd.setPlaceId(mAdPlaceId);
                    mEyuAd.setNetworkName(adAdapter.getNetworkName());
                    mEyuAd.setMediator(adAdapter.getMediator().description());
                    mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                    mAdsListener.onAdClosed(mEyuAd);
                }
                // Runs whenever the controller accepts the close, even with no outside listener,
                // and only after the listener has been told.
                afterAdClosed();
            }
        }

        @Override
        public void onRewarded(T adAdapter) {
            LogUtil.d(TAG, "onRewardAdRewarded adKey = " + adAdapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            mEventReporter.reportEvent(AdapterConstant.EVENT_REWARDED, adAdapter.getAdKey());
            if (mAdsListener != null) {
                mEyuAd.setPlaceId(mAdPlaceId);
                mEyuAd.setNetworkName(adAdapter.getNetworkName());
                mEyuAd.setMediator(adAdapter.getMediator().description());
                mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                mAdsListener.onAdReward(mEyuAd);
            }
        }

        @Override
        public void onImpression(T adAdapter) {
            LogUtil.d(TAG, "onImpression adKey = " + adAdapter.getAdKey() + " mAdPlaceId = " + mAdPlaceId);
            AdKey adKey = adAdapter.getAdKey();
            // Impressions use a separate reporter call that takes the network, the unit key, the
            // format label and the key id instead of an event constant.
            mEventReporter.reportImpression(adKey.getNetwork(), adKey.getKey(), mAdFormat.getLabel(), adKey.getId());
            if (mAdsListener != null) {
                mEyuAd.setPlaceId(mAdPlaceId);
                mEyuAd.setNetworkName(adAdapter.getNetworkName());
                mEyuAd.setMediator(adAdapter.getMediator().description());
                mEyuAd.setUnitId(adAdapter.getAdKey().getKey());
                mAdsListener.onImpression(mEyuAd);
            }
        }
    };

}
