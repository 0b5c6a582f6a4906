/*
 * A load strategy that flattens every group into one adapter list and makes each adapter a stage
 * of its own, so a round tries keys one at a time.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each key alone, in config order.
 */
class DefaultLoadController<T extends BaseAdAdapter> extends LoadController<T> {

    @Override
    protected List<List<T>> getStages(List<GroupHolder.Group<T>> groups) {
        List<List<T>> stages = new ArrayList<>();
        for (T adapter : allAdapters(groups)) {
            // With keys A, B, C, key B starts only after A fails, and C only after B fails.
            stages.add(Collections.singletonList(adapter));
        }
        return stages;
    }
}
