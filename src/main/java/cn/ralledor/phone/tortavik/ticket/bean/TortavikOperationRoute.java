package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 同城专送产品实体类
 */
public class TortavikOperationRoute implements Serializable{

    public String operationroutecode;//线路编号

    public String businesscode;//线路业务编号

    public String orgcode;//线路机构编号

    public String orgname;//机构名称

    public String startname;//起点城市标识

    public String reachname;//终点城市标识

    public String reachstationflag;//客户端终点站标识

    public String departstationflag;//客户端起点站标识

    public String lineprice;//线路中最小的价格

    public String rangekm;//公里数

    public String rangekmval;//展示公里数

    public String stationlock;//是否指定站点用车(0否，1是)

    /**
     * Coded differently from stationlock above: 1, 2 or 3 here, against 0 or 1 there.
     */
    public String stationlockval;//站点锁定标识（1、指定站点预约 2、指定站点实时&预约 3、区域大派）

    public String minhour;//	最短用车时间

    public String minhourval;//用车时间描述（预约）

    public String startstationname;//代表方案里的起点站，方案里可能有多个起点站 具体可查看基础方案具体数据

    public String startstationcoordinate;//起点站点经纬度

    public String endstationname;//代表方案里的终点站，方案里可能有多个终点站 具体可查看基础方案具体数据

    public String endstationcoordinate;//终点站点经纬度

    public String showstartname;
    public String showendname;

    public String vehicletypedescription;//车型 描述 整个线路的车型描述，比如6/7 车型描述会根据vehicletype 自动填充

    public String routeremark;//线路说明描述（事先无法人工维护，程序校验使用）

    /**
     * VehicleType is Serializable, so a route serializes together with its vehicle list.
     */
    public List<VehicleType> vehicletypelist;//可用车型列表
}
