/*
 * Holds one group's id, level, value and key ids, as built by AdCache. The value is passed to each
 * adapter of the group and divided by 1000 into the revenue of a show.
 */
package com.lansaren.opensdk.ad.base.model;

import java.util.List;

/**
 * The keys of one value level of a cache: {"id":"r_high","level":"high","value":40,"keys":["k3"]}. The level
 * is "high", "low" or "guaranteed".
 */
public class AdGroup {
    private final String id;
    private final String level;
    private final double value;
    private final List<String> keys;

    public AdGroup(String id, String level, double value, List<String> keys) {
        this.id = id;
        this.level = level;
        this.value = value;
        this.keys = keys;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public double getValue() {
        return value;
    }

    public List<String> getKeys() {
        return keys;
    }
}
