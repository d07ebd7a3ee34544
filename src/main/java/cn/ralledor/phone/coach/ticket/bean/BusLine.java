/*
 * Holds one bus line's departure point, destination and ticket outlet as public fields. Getters
 * expose these under other names, for example getCitycode returns departid and getStation returns
 * destination. toString returns departname, so list widgets that call toString show the departure
 * name.
 */
package cn.ralledor.phone.coach.ticket.bean;

/**
 * 班线信息
 * 
 */
public class BusLine {

    public String departtype;// 班线所属中心
    /**
     * departid, destinationid, netname and netaddress start as empty strings, so their getters
     * give "" rather than null until a caller assigns them.
     */
    public String departid = "";
    public String departcity;
    public String dep_departidentifierid;// 班线所属机构link
                                         // 标识，可空

    public String destinationid = "";
    public String destination;// 站名,包括市名
    public String reach_departidentifierid;// 目的地LINK标识，可空

    public String destinationtype;
    public String reachcity;
    public String netname = "";
    public String netaddress = "";
    public String departname;

    @Override
    public String toString() {
        return departname;
    }

    /** 出发城市编号 */
    public String getCitycode() {
        return departid;
    }

    public String getDeparttype() {
        return departtype;
    }

    /** 出发地名称 */
    public String getStartname() {
        return departname;
    }

    /** 售票网点地址 */
    public String getUrl() {
        return netname;
    }

    /** 售票网点 IP */
    public String getIP() {
        return netaddress;
    }

    /** 到达站名 */
    public String getStation() {
        return destination;
    }

    public String getDestinationtype() {
        return destinationtype;
    }

    /** 到达城市 */
    public String getCityname() {
        return reachcity;
    }

    /** 到达地编号 */
    public String getCityid() {
        return destinationid;
    }
}
