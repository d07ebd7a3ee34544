/*
 * One terminal: numeric id, name, location, and its city code and name.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 当前地区航站楼
 */
public class Terminal{

    public Long id;
    public String name;
    public String location;
    public String citycode;
    public String cityname;
}
