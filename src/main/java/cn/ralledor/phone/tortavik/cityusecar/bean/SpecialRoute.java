/*
 * One custom travel route: flag, depart and reach names, alias, picture, hours, distance, price
 * and new-line marker, with a matching val string for several of them.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 定制旅行
 */
public class SpecialRoute {

    public String routeflag;
    public String departname;
    public String reachname;
    public String routenamealias;
    public String routepicture;
    public String hour;
    public String rangekm;
    public String lineprice;
    public String isnewline;
    public String isnewlineval;
    public String routeflagval;
    public String hourval;
    public String rangekmval;
}
