/*
 * Loads full-screen ads on Pangle with every key in one stage. It holds the caller's runnable from
 * show until the close hook, which runs it at most once.
 */
package com.lansaren.opensdk.ad.core;

import android.app.Activity;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.EnumSet;
import java.util.Set;

/**
 * Full-screen ads: shows the best ready ad and runs the close runnable after onAdClosed. The rewarded kinds
 * extend this.
 */
class InterstitialAdCacheGroup extends BaseAdCacheGroup<BaseAdAdapter> {

    private Runnable mCloseRunnable;

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.INTERSTITIAL;
    }

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return EnumSet.of(AdPlatform.PANGLE);
    }

    @Override
    public void loadAll() {
        // Goes through loadAll rather than load, so the configured stage order is not used and all
        // keys start in one round.
        getLoadController().loadAll();
    }

    /**
     * With nothing ready only an error is logged, and the runnable does not run.
     */
    @Override
    public void show(Activity activity, Runnable runnable) {
        BaseAdAdapter adapter = getAvailableAdapter();
        if (adapter == null) {
            LogUtil.e(TAG, "no ad ready, adCache = " + mAdCacheId + " adPlaceId = " + mAdPlaceId);
            return;
        }
        // The runnable is stored only once an adapter has been found. A later show replaces a
        // runnable that has not run yet.
        mCloseRunnable = runnable;
        // Full-screen ads need no container, so null is passed.
        adapter.show(activity, null);
    }

    @Override
    protected void afterAdClosed() {
        // The field is cleared before the runnable runs, so a second close callback does not run
        // it again.
        Runnable runnable = mCloseRunnable;
        mCloseRunnable = null;
        if (runnable != null) {
            runnable.run();
        }
    }
}
