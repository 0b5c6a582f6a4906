/*
 * Names the SDKs that are switched on by bits and gives each a layer, its position in
 * SDK_NAME_LAYERS plus one. So REYUN is 1, DEEP_CONVERSION is 2 and APP_FLYER is 3.
 */
package com.lansaren.eyu_library.model;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK names that NativeInitConfig checks, each with its bit layer in OTHER_ENABLE_FLAG: layer n is the bit
 * 2^(n-1).
 */
public class SDKNameConstant {

    public static final String REYUN = "\u70ed\u4e91";
    public static final String DEEP_CONVERSION = "\u6df1\u5ea6\u8f6c\u5316";
    public static final String APP_FLYER = "AppFlyer";

    /**
     * This order fixes the layers; inserting or reordering a name shifts every later bit.
     */
    private static final List<String> SDK_NAME_LAYERS = Arrays.asList(REYUN, DEEP_CONVERSION, APP_FLYER);

    /**
     * 0 for an unknown name.
     */
    public static int GetSDKNameLayer(String sdkName) {
        return SDK_NAME_LAYERS.indexOf(sdkName) + 1;
    }
}
