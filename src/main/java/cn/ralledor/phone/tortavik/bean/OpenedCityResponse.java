/*
 * Holds one city entry with an open flag, an initial, a province, names and display fields, all as
 * Strings.
 */
package cn.ralledor.phone.tortavik.bean;

public class OpenedCityResponse {
    public String isopen; //  1开通  0未开通
    public String initial; //城市首字母
    public String province; //城市所属省
    public String city; //城市名称
    public String district; //城市中文名称
    public String extendmsg;//城市提示
    public String town;
    public String cityname;
    public String city_jianpin;
    public String flag;
    public String showname;
}
