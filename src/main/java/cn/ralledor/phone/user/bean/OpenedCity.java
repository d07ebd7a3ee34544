/*
 * Holds one opened city's citycode, cityname, province, initial and the city_jianpin and
 * city_quanpin strings.
 */
package cn.ralledor.phone.user.bean;

/**
 * 说明：开通城市Bean
 */

public class OpenedCity {

    public String citycode;
    public String cityname;
    public String city_jianpin;
    public String province;
    public String city_quanpin;
    public String initial;
}
