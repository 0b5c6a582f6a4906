/*
 * Revenue figure of one shown ad, carried from an adapter to its group's listener.
 */
package com.lansaren.opensdk.ad.base.model;

public class AdRevenue {
    private final double revenue;

    public AdRevenue(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
