package com.common.ads.util;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;

import org.json.JSONObject;

/**
 * One entry of the ad config: {"ads_platform": "VIVO", "ads_appid": "...", "ads_type": "BANNER",
 * "value": "<ad unit id>"}. An entry without a type only starts its platform's SDK.
 */
public class AdsInfoBean {
    private AdsPlatform ads_platform;
    private String ads_appid;
    private AdsType ads_type;
    private String value;

    public AdsInfoBean() {
    }

    /**
     * Returns null for an entry whose platform is missing or unknown, or whose type is unknown.
     */
    public static AdsInfoBean pareJson(JSONObject obj) {
        AdsInfoBean bean = new AdsInfoBean();
        try {
            bean.ads_platform = AdsPlatform.valueOf(obj.optString("ads_platform").toUpperCase());
            if (obj.has("ads_type"))
                bean.ads_type = AdsType.valueOf(obj.optString("ads_type").toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
        bean.ads_appid = obj.optString("ads_appid");
        bean.value = obj.optString("value");
        return bean;
    }

    public AdsPlatform getAds_platform() {
        return ads_platform;
    }

    public String getAds_appid() {
        return ads_appid;
    }

    public AdsType getAds_type() {
        return ads_type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AdsInfoBean{ads_platform=" + ads_platform + ", ads_appid=" + ads_appid
                + ", ads_type=" + ads_type + ", value=" + value + "}";
    }
}
