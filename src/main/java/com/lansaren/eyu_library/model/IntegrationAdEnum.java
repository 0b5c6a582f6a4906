/*
 * Lists the ad integration choices that IsToponEnable compares against.
 */
package com.lansaren.eyu_library.model;

public enum IntegrationAdEnum {
    NONE,
    TOPON,
    TT_AD,
    MAX,
    MIXTURE
}
