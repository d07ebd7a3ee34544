package cn.ralledor.phone.config;

/**
 * 接口返回码。
 */
public class Constants {

    /** 查询成功 */
    public static final String WEATHER_SUCCESS = "0000";
}
