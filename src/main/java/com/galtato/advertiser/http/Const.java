/*
 * Shared constants: preference keys that HttpServer writes, timeouts that HttpConnectWrapper
 * applies, and ad network names and types.
 */
package com.galtato.advertiser.http;

/**
 * IJK 定义服务器端
 */
public class Const {
    /**
     * The advertiser keys are prefixes: HttpServer appends _name_type, so a Waps interstitial
     * request result lands under key_advertiser_request_result_Waps_intertitial.
     */
    public static final String KEY_APPINFO_RESULT = "key_appinfo_result";
    public static final String KEY_ADVERTISER_REQUEST_RESULT = "key_advertiser_request_result";
    public static final String KEY_ADVERTISER_SHOW_RESULT = "key_advertiser_show_result";
    public static final String KEY_ADVERTISER_CLICK_RESULT = "key_advertiser_click_result";
    public static final String KEY_APPINFO_DATA = "key_appinfo_data";
    public static final String KEY_ADVERTISER_REQUEST_DATA = "key_advertiser_request_data";
    public static final String KEY_ADVERTISER_SHOW_DATA = "key_advertiser_show_data";
    public static final String KEY_ADVERTISER_CLICK_DATA = "key_advertiser_click_data";
    /**
     * Milliseconds, passed to setConnectTimeout and setReadTimeout, so each phase can wait up to
     * 15 seconds.
     */
    public static final int HTTP_CONNECT_TIMEOUT = 15000;
    public static final int HTTP_READ_TIMEOUT = 15000;
    /**
     * 广告类型
     */
    public static final String NAME_MOBILECORE = "MobileCore";
    public static final String NAME_MOBVISTA = "Mobvista";
    public static final String NAME_STARTAPP = "StartApp";
    public static final String NAME_WAPS = "Waps";
    public static final String NAME_LOOPME = "LoopMe";
    public static final String NAME_ADMOB = "Admob";
    /**
     * Spelled intertitial; because it becomes part of stored keys, changing it changes those keys.
     */
    public static final String TYPE_INTERTITIAL = "intertitial";
    public static final String TYPE_BANNER = "banner";
}
