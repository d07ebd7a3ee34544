package cn.ralledor.phone.config;

/**
 * 与 ApiConfig 同一组服务地址；帮助页面接在 webUrl 之后。
 */
public class Config extends ApiConfig {

    public static String webUrl = baseUrl;
}
