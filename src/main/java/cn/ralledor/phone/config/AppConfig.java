package cn.ralledor.phone.config;

import app.config.ApiEndpoints;

/**
 * 与 ApiConfig 同一组服务地址，另记当前环境主机。
 */
public class AppConfig extends ApiConfig {

    /** 当前请求的主机，开发工具切换环境时改写 */
    public static String currentHost = ApiEndpoints.baseUrl;
}
