/*
 * Holds the shared, mutable base URL of the taxi H5 site.
 */
package cn.ralledor.phone.taxi.gaode;

public class GaodeApiConfig {
    // 高德打车H5地址，在GaodeDcWebActivity中按当前环境切换
    public static String baseUrl = "https://pre-hailing.amap.com";
}
