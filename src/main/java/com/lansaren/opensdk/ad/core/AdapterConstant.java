/*
 * Event names AdEventReporter logs over an ad's life. Package-private, so only the core package
 * uses them.
 */
package com.lansaren.opensdk.ad.core;

interface AdapterConstant {
    String EVENT_LOAD = "ad_load";
    String EVENT_LOAD_SUCCESS = "ad_load_success";
    String EVENT_LOAD_FAILED = "ad_load_failed";
    String EVENT_SHOW = "ad_show";
    String EVENT_CLICKED = "ad_clicked";
    String EVENT_REWARDED = "ad_rewarded";
    String EVENT_IMPRESSION = "ad_impression";
}
