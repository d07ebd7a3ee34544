/*
 * One destination point given by its code and name, plus its city code and name.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 到达点
 */
public class ReachCity {

    public String reachcode;
    public String reachname;
    public String citycode;
    public String cityname;
}
