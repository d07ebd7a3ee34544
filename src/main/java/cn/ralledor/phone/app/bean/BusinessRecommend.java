/*
 * Holds one recommended travel item as public string fields and is Serializable, so it can be
 * written with Java serialization. Two helpers read rebusinesscode, which may be "train", "bus" or
 * "zx", to pick a display label and a price. Train and bus items take their price from minprice,
 * and zx items take it from lineprice.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;

public class BusinessRecommend implements Serializable {
    public String businesename;//业务名称
    public String rebusinesscode;//推荐业务编码
    public String recommenddate;//推荐业务日期
    public String departname;//出发机场
    public String reachname;//到达机场
    public String departdate;//出发日期
    public String minprice;//最低价
    public String routecode;//线路编码
    public String departid;//出发城市标识
    public String destinationid;//到达城市标识
    public String lineprice;//车票最低票价
    public String startname;//始发站
    public String endstationname;
    public String startcode;//起点code
    public String reachcode;//到达点code
    public String businesscode;
    public String reachstationflag;//到达车站标识
    public String departstationflag;//始发站标识
    public String reposition;//推荐位置
    public String vehicletypedescription;
    public String operationroutecode;
    public String extendcode;//营运路线
    public String adword;//业务广告语
    public String netname;//网点名称
    public String netaddress;//网点地址
    public String showstartname;//展示始发站名称
    public String showendname;//展示到达站名称
    public String iscollection;//是否收藏部分推荐
    public String startstationname;//始发站名称
    public String startstationcoordinate;//始发站坐标
    public String endstationcoordinate;//终点站坐标
    public String minhour;//铁路最短时间
    public String minrangekm;//铁路最短距离
    public String departtype;//出发地点类型
    public String departure;//出发地点名称
    public String destination;//目的地点名称
    public String minhourval;//铁路最短时间
    public String minrangekmval;//铁路最短距离
    public String stationlockval;
    public String stationlock;//铁路是否锁定车站1锁定 0否
    public String vttypenameval;
    public String orgname;//车辆名称
    public String orgcode;//车辆编号
    public String departcityname;//出发城市
    public String reachcityname;//到达城市

    public BusinessRecommend() {
    }

    //获取推荐项目名称
    public String getBusinessName() {
        // Matching is exact and case-sensitive, and a null code falls through safely because
        // equals is called on the literal.
        if ("train".equals(rebusinesscode)) {

            return "火车票";

        } else if ("bus".equals(rebusinesscode)) {

            return "汽车票";
        } else if ("zx".equals(rebusinesscode)) {

            return "城际";
        }
        // Any other code, including null, gives an empty label rather than null.
        return "";
    }

    //获取推荐价格
    public double getCurPrice() {
        // The price is parsed on every call, not stored; for example a train item with minprice
        // "12.5" returns 12.5.
        if ("train".equals(rebusinesscode)) {

            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // empty or non-numeric text, so the price field for the chosen code must hold a
            // number.
            double d = Double.parseDouble(minprice);

            return d;

        } else if ("bus".equals(rebusinesscode)) {
            double d = Double.parseDouble(minprice);

            return d;
        } else if ("zx".equals(rebusinesscode)) {
            // zx items read lineprice instead, so their minprice is ignored.
            double d = Double.parseDouble(lineprice);

            return d;
        }
        // Unknown or null codes return 0 without parsing either price field.
        return 0;
    }

}
