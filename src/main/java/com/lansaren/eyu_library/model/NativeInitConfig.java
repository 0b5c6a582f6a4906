/*
 * Holds the app's startup settings for third-party SDKs as public fields and answers which SDKs
 * should start. Each enable check either requires the needed app IDs or keys to be non-empty, or
 * tests one bit of OTHER_ENABLE_FLAG whose position comes from SDKNameConstant.GetSDKNameLayer.
 */
package com.lansaren.eyu_library.model;

import android.text.TextUtils;

public class NativeInitConfig {
    //3方配置信息
    public String APP_NAME = "";
    public String APP_CHANNEL = "";
    public boolean isDebugVersion;
    /**
     * A raw number converted by EyuModelHelper.GetAdEnum; IsToponEnable needs it to map to
     * IntegrationAdEnum.TOPON.
     */
    public int adEnum = 0;//广告类型

    //广告通道配置
    public String TOPON_APP_ID = "";
    public String TOPON_APP_KEY = "";

    public String TT_AD_APP_ID = "";

    //MTG配置
    public String MTG_APP_ID = "";
    public String MTG_APP_KEY = "";

    public String GDT_APP_ID = "";

    //TA配置
    public boolean TA_ENABLE;
    public String TA_EVENT_APP_ID = "";
    public String TA_EVENT_URL = "";

    //RyTracking
    public String RY_TRACKING_APP_ID = "";

    //DEEP_CONVERSION 深度转化
    public String DEEP_CONVERSION_APP_ID = "";

    //AppFlyer
    public String AF_APP_ID = "";

    //其他SDK的enable开关位
    public int OTHER_ENABLE_FLAG = 0;

    public int platformEnum; //所属运营商

    //FireBase开关
    public boolean FIREBASE_ENABLE;

    /**
     * Gate read by EventHelper.LogAdEvent; when false, ad events are not logged.
     */
    public boolean logAdEventAuto;

    /**
     * 热云Enable
     */
    public boolean IsReYunEnable() {
        // Layer n selects bit n-1. Layer 3 gives 2^2 = 4, and OTHER_ENABLE_FLAG 5 (binary 101) & 4
        // = 4, so the method returns true. A layer of 0 or less makes the power below 1, which
        // casts to 0, so the result is false.
        int ENABLE_FLAG = (int)Math.pow(2, SDKNameConstant.GetSDKNameLayer("\u70ed\u4e91") - 1);
        return 0 < (OTHER_ENABLE_FLAG & ENABLE_FLAG);
    }

    /**
     * 深度转化Enable
     */
    public boolean IsDeepConversionEnable() {
        // Same bit test as IsReYunEnable, with a different name passed to GetSDKNameLayer.
        int ENABLE_FLAG = (int) Math.pow(2, SDKNameConstant.GetSDKNameLayer("\u6df1\u5ea6\u8f6c\u5316") - 1);
        return 0 < (OTHER_ENABLE_FLAG & ENABLE_FLAG);
    }

    /**
     * AppFlyer Enable
     */
    public boolean IsAppFlyerEnable() {
        int ENABLE_FLAG = (int)Math.pow(2, SDKNameConstant.GetSDKNameLayer("AppFlyer") - 1);
        return 0 < (OTHER_ENABLE_FLAG & ENABLE_FLAG);
    }

    public boolean IsPangleEnable() {
        if (TextUtils.isEmpty(TT_AD_APP_ID)) {
            return false;
        }
        return true;
    }

    /**
     * True only when adEnum maps to TOPON and both TOPON_APP_ID and TOPON_APP_KEY are non-empty;
     * TextUtils.isEmpty treats null as empty too.
     */
    public boolean IsToponEnable() {
        // 广告类型
        if (EyuModelHelper.GetAdEnum(adEnum) != IntegrationAdEnum.TOPON) {
            return false;
        }
        if (TextUtils.isEmpty(TOPON_APP_ID)) {
            return false;
        }
        if (TextUtils.isEmpty(TOPON_APP_KEY)) {
            return false;
        }
        return true;
    }

    /**
     * MTG Enable
     */
    public boolean IsMTGEnable() {
        if (TextUtils.isEmpty(MTG_APP_ID)) {
            return false;
        }
        if (TextUtils.isEmpty(MTG_APP_KEY)) {
            return false;
        }
        return true;
    }

    public boolean IsGDTEnable() {
        if (TextUtils.isEmpty(GDT_APP_ID)) {
            return false;
        }
        return true;
    }

}
