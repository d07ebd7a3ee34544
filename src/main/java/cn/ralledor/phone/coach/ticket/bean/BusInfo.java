/*
 * Holds one coach or special-line station record, identified by stationorgid together with type
 * ("bus" or "zx"). getKey builds that identity, and hashCode, equals and toString all derive from
 * it, so two records with the same id and type count as one in hash-based collections. getShowName
 * picks the short name when there is one.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

/**
 * Desc: 客运站/汽车站
 */
public class BusInfo implements Serializable {
    /**
     * isCoachStation tests type against TYPE_QCP; TYPE_ZX is not used inside this class.
     */
    public static final String TYPE_QCP = "bus";
    public static final String TYPE_ZX = "zx";

    public String stationorgid;

    /**
     * 车站名称
     */
    public String busname;
    /**
     * 车站简称(为空时使用车站名称)
     */
    public String busshortname;
    public String tag;
    public String type;// 类型 bus-汽车票 zx-专线
    public String buscode;
    public String address;// 车站地址
    public String stationhotline;// 车站电话
    public String runbegintime;// 营业开始时间
    public String runendtime;// 营业结束时间
    public BusInfo(){}
    public BusInfo(String stationorgid, String busname){
        this.stationorgid=stationorgid;
        this.busname=busname;
    }

    /**
     * Joins id and type with '#', e.g. stationorgid "1001" and type "bus" give "1001#bus"; a null
     * field appears as the text "null".
     */
    public String getKey(){
        return stationorgid+"#"+type;
    }

    public BusInfo setBusname(String busname) {
        this.busname = busname;
        return this;
    }

    /**
     * Returns busshortname unless StringUtils reports it empty, in which case the full busname is
     * used.
     */
    public String getShowName() {
        if(StringUtils.isEmpty(busshortname)){
            return busname;
        }
        return busshortname;
    }

    public boolean isCoachStation(){
        return TYPE_QCP.equals(type);
    }

    /**
     * Equality is decided only by comparing hash codes, which for BusInfo is the hash of getKey().
     */
    @Override
    public boolean equals(Object o) {
        return o.hashCode()==this.hashCode();
    }

    @Override
    public int hashCode() {
        int result=0;
        try {
            result=getKey().hashCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return getKey();
    }

    public String getBusshortname() {
        return busshortname;
    }

    public String getAddress() {
        return address;
    }

    public String getStationhotline() {
        return stationhotline;
    }

    public String getRunbegintime() {
        return runbegintime;
    }

    public String getRunendtime() {
        return runendtime;
    }
}
