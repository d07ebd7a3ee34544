package com.sydedex.sdk.ad;

import app.config.ApiEndpoints;

/**
 * Settings of the ad SDK: the report server (the app's server), the ids it signs reports with,
 * and the defaults of the coin-task rows.
 */
public class AdConfig {
    public static String baseUrl = ApiEndpoints.baseUrl;
    public static String clientIp = "";
    public static String channelId = "";
    public static String appId = "";
    public static String secretKey = "";

    public static int defaultCoinNum = 50;
    public static String defaultTaskDesc = "下载并打开应用,即可获得积分奖励";
    public static final String COIN_UNIT = "金币";
}
