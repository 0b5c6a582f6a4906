/*
 * Plain data holder describing one ad: its unit and place IDs, format, revenue, mediator and
 * network name, with a getter and a setter for each.
 */
package com.lansaren.opensdk.ad;

import com.lansaren.opensdk.ad.base.model.AdFormat;

public class EyuAd {
    private String unitId;
    private String placeId;
    private AdFormat adFormat;
    private double adRevenue;
    private String mediator;
    private String networkName;

    /**
     * networkName is not set here and stays null until setNetworkName is called.
     */
    public EyuAd(String unitId, String placeId, AdFormat adFormat, double adRevenue, String mediator) {
        this.unitId = unitId;
        this.placeId = placeId;
        this.adFormat = adFormat;
        this.adRevenue = adRevenue;
        this.mediator = mediator;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdRevenue(double adRevenue) {
        this.adRevenue = adRevenue;
    }

    public void setMediator(String mediator) {
        this.mediator = mediator;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public double getAdRevenue() {
        return adRevenue;
    }

    public String getMediator() {
        return mediator;
    }
}
