/*
 * A load strategy that starts every key of every group at once, in one stage; the round ends after
 * the last result.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;

import java.util.Collections;
import java.util.List;

/**
 * One stage with the keys of every group.
 */
class Flow2LoadController<T extends BaseAdAdapter> extends LoadController<T> {

    @Override
    protected List<List<T>> getStages(List<GroupHolder.Group<T>> groups) {
        return Collections.singletonList(allAdapters(groups));
    }
}
