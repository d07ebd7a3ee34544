package cn.ralledor.phone.tortavik.ticket.bean;

import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;

import java.io.Serializable;
import java.util.List;

/**
 * All times stay yyyy-MM-dd HH:mm text and must be parsed by callers before comparing them.
 */
public class TortavikOrderPrepareResult implements Serializable{
    public String status;//状态码

    public String isrealname;//是否实名：Y是N否

    public String pricedescription;//说明描述

    public String ontime;//最早上车时间（军队用车预约有，其它不返回）yyyy-MM-dd HH:mm

    public String offtime;//最晚上车时间（预约有返回，实时不返回）yyyy-MM-dd HH:mm

    public String dayontime;//市内用车，最早上车时间（只限当天日期）yyyy-MM-dd HH:mm

    public String dayofftime;//市内用车，最晚上车日期（只限当天日期）yyyy-MM-dd HH:mm

    public List<String> stationtimes;//没有返回空的数组（有返回，yyyy-MM-dd HH:mm）  市内用车当指定车站时候，返回可用车开始计时的时间

    public List<TortavikDateVO> stationtimesval;//会返回YYYY-MM-DD数组 hourlist里的内容格式和stationtimes的时间格式一样，指定车站,返回预约时间段的时候使用

    public List<TortavikDateVO> datelist;//可用时间列表  市内用车当不指定车站的时候用

    public String orgcode;    //当前机构编号

    public String orgname;    //当前机构名

    public String operationroutecode;//开通城市（startname）中，起点站配置的第一条线路编号,当司机座位扩展服务费没有时，用于获取该字段值

    public String invoicemessage;//发票说明

    public List<TortavikScheduleFlag> scheduleflaglist;//加价优先级：4司机座位扩展费，0一般的加价优先级

    /**
     * RemarkItems must be Serializable for this result to serialize with remarks present.
     */
    public List<RemarkItems> remarkitems;//留言备注定义 固定值，前端JSON格式封装参数时判断：（备注编码：备注描述1,备注描述2备注描述3）作为value备注编码固定

    public String useragreement;//第三方用户协议（用于整体提示显示）

    public String appendprice;//费用开关 1开启  0关闭  外层取vehicletypelist中的

    /**
     * Off is 2 here, while appendprice uses 0 for off; do not share one check between them.
     */
    public String insuranceprice;//是否开启保险费（1:开启  2:关闭）

    public String reduceid;

    public String reduceamount;

    public String routeremark; //线路说明(如有，则弹窗与阅读协议一起点击查看)

    /**
     * Codes 1 to 4 here differ from the order request's stationlock, which takes only 1 or 2.
     */
    public String stationlock;//1实时 2预约 3以上都可以    4其他

    public String scheduledescription;//加价优先级描述（客户选择后，作为结算页原因提示）（只有加价内容，无具体钱数和基础费描述）

    public String timestep;//预约用车时间步进

}
