/*
 * A load strategy with one stage per group. All keys of a group load together, and the next group
 * starts only when every key of the current group has failed.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * High model: one stage per group, high groups first, then low, then guaranteed.
 */
class FlowLoadController<T extends BaseAdAdapter> extends LoadController<T> {

    @Override
    protected List<List<T>> getStages(List<GroupHolder.Group<T>> groups) {
        List<List<T>> stages = new ArrayList<>();
        for (GroupHolder.Group<T> group : groups) {
            // The group's own list is used as the stage. A group without adapters gives an empty
            // stage, which the round steps over.
            stages.add(group.adapters);
        }
        return stages;
    }
}
