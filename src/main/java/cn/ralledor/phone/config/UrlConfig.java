package cn.ralledor.phone.config;

/**
 * 与 ApiConfig 同一组服务地址。
 */
public class UrlConfig extends ApiConfig {
}
