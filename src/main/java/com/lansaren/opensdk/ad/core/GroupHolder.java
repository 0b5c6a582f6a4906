/*
 * Holds one cache's adapters, split by group into three lists by value level. It forwards to its
 * AdCache to tell which load strategy the cache's config asks for.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.AdCache;
import com.lansaren.opensdk.ad.base.model.AdGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapters of one cache, by group, each group sorted into the list of its level in config order.
 */
class GroupHolder<T extends BaseAdAdapter> {
    final List<Group<T>> highValueGroups = new ArrayList<>();
    final List<Group<T>> lowValueGroups = new ArrayList<>();
    final List<Group<T>> guaranteedValueGroups = new ArrayList<>();
    private final AdCache mAdCache;

    GroupHolder(AdCache adCache) {
        this.mAdCache = adCache;
    }

    boolean isDefault() {
        return mAdCache.isDefault();
    }

    boolean isHighModel() {
        return mAdCache.isHighModel();
    }

    /**
     * One configured group. Its AdGroup supplies the id and the value that LoadController uses to
     * rank ready ads, and adapters keeps the group's keys in order.
     */
    static class Group<T> {
        final AdGroup adGroup;
        final List<T> adapters = new ArrayList<>();

        Group(AdGroup adGroup) {
            this.adGroup = adGroup;
        }
    }
}
