/*
 * Contract that every request implements, plus the command ids and URLs it uses. HttpServer
 * switches on the five ids to decide how to store each reply, so a new id needs a matching case
 * there.
 */
package com.galtato.advertiser.http;

import org.json.JSONException;

/**
 * 开放的请求URL IJK 
 */
public interface IRequest {
	
    /**
     * 请求类型-- 应用信息
     **/
    public static final int COMMAND_APP_INFO = 0x01;
    /**
     * 请求类型-- 广告类型-请求次数
     **/
    public static final int COMMAND_AD_TYPE_LOAD_COUNT = 0x02;
    /**
     * 请求类型-- 广告类型-显示次数
     **/
    public static final int COMMAND_AD_TYPE_SHOW_COUNT = 0x03;
    /**
     * 请求类型-- 广告类型-点击次数
     **/
    public static final int COMMAND_AD_TYPE_CLICK_COUNT = 0x04;
    /**
     * 请求类型-- 被推广
     **/
    public static final int COMMAND_GET_PUSH = 0x05;

    public static final String URL = "";

    /**
     * 1,应用信息
     */
    public static final String URL_APP_INFO = "";
    /**
     * 2、广告类型 -次数
     */
    public static final String URL_AD_TYPE_COUNT = "";
    /**
     * 被推广
     */
    public static final String URL_GET_PUSH = "http://203.0.113.10/ruiyousdk/PushServlet?action=getData";

    /**
     * Produces the POST body; HttpServer sends its bytes, or none if it returns null.
     */
    public String toJson() throws JSONException;


}
