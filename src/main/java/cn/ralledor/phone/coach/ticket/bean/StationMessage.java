/*
 * Describes a destination station: its name, city, destination type, network name and address, and
 * reach identifier. Every field is a String with a plain getter, and all fields but tag also have
 * a setter. Being Serializable, it can travel in an Intent or Bundle as a serializable extra.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 到达站点（目的地）
 */
public class StationMessage implements Serializable {

    private String name;// 站点名称
    private String cityname;// 所属城市
    private String cityid;// 城市编号
    /**
     * citycode is held apart from cityid; neither is derived from the other here.
     */
    private String citycode;
    private String destinationtype;// 目的地类型
    private String netname;// 网络名称
    private String netaddress;// 网络地址
    private String reachidentifierid;// 到达地标识
    private String tag;// 所属省份等说明

    /**
     * Accessors do no checks or conversion; null stays null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDestinationtype() {
        return destinationtype;
    }

    public void setDestinationtype(String destinationtype) {
        this.destinationtype = destinationtype;
    }

    public String getNetname() {
        return netname;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    public String getReachidentifierid() {
        return reachidentifierid;
    }

    public void setReachidentifierid(String reachidentifierid) {
        this.reachidentifierid = reachidentifierid;
    }

    public String getTag() {
        return tag;
    }
}
