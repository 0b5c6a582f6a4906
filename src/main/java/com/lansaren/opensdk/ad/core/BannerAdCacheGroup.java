/*
 * Cache group for view ads. It reports the banner format and limits its platforms to Pangle. The
 * native and splash groups inherit this platform set and change only the format.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.AdPlatform;
import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * View ads: ViewAdController shows them into the game's container. Native and splash extend this.
 */
class BannerAdCacheGroup extends BaseAdCacheGroup<BaseAdAdapter> {

    @Override
    public AdFormat initAdFormat() {
        return AdFormat.BANNER;
    }

    @Override
    protected Set<AdPlatform> onInitPlatform() {
        return EnumSet.of(AdPlatform.PANGLE);
    }
}
