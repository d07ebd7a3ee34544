/*
 * Describes one city in an opened-city listing by display and route names, location levels, an
 * initial and flag strings, all public Strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

public class OpenedCityResponse {

    public String showname;
    public String routeName;

    public String city_jianpin;
    public String cityname;
    public String flag;
    public String initial;
    public String province;
    public String extendmsg;
    public String district;
    public String isopen;
    public String town;
    public String city;


}
