package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

/**
 * All values, including price and departdate, are text and are parsed by callers.
 */
public class RouteResponse implements Serializable {
    public String operationroutecode;//经营线路编码

    public String departdate;//发车日期

    public String startcode;//始发站编码

    public String startname;//始发站名称

    public String reachcode;//到达站编码:唯一标识

    public String reachname;//到达站名称

    public String rangekm;//公里数

    public String rangekmval;//展示公里数

    public String price;//参考价格（单位：元）

    /**
     * These codes, 0 to 3, differ from TortavikOperationRoute's 0/1 stationlock; map between them
     * explicitly.
     */
    public String stationlock;//用车类型(0:随机派车 1:顺路行程 2:直达行程 3:区域行程)

    public String stationlockval;//是否为顺路（1是）

    public String minhour;//最短用车时间

    public String startstationname;//出发站

    public String startstationcoordinate;//出发站点经纬度

    public String endstationname;//终点站名称

    public String endstationcoordinate;//终点站点经纬度

    public String orgcode;//线路机构编码

    public String orgname;//机构名称

    public String minhourval;//用车时间描述（预约）

    public String reachstationflag;//客户端终点站标识

    public String departstationflag;//客户端起点站标识

    public String showstartname;

    public String showendname;

}
