/*
 * An interstitial cache group for the rewarded interstitial format; loading, showing and the close
 * runnable work as in its parent.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class InterRewardAdCacheGroup extends InterstitialAdCacheGroup {

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.REWARDED_INTERSTITIAL;
    }
}
