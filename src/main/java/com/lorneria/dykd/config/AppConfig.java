package com.lorneria.dykd.config;

/**
 * @Description: 应用配置
 */

public class AppConfig {
    /** 用户id, 随广告位和上报一起发送 */
    public static String userId = "";
    /** 渠道 */
    public static String channel = "0";
    /** 服务器地址 */
    public static String baseUrl = "https://api.example";
}
