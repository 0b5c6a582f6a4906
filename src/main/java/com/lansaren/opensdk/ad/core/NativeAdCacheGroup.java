/*
 * A banner cache group reporting the native format; platforms, loading and showing are inherited.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.model.AdFormat;

class NativeAdCacheGroup extends BannerAdCacheGroup {

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.NATIVE;
    }
}
