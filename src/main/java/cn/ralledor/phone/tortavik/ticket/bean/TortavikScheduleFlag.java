/*
 * Describes one surcharge option for a route and vehicle type, with every value, prices and flags
 * included, kept as a string.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

public class TortavikScheduleFlag implements Serializable{
    public String scheduleflag;//加价优先级：4司机座位扩展费，0一般的加价优先级

    public String scheduleflagname;//加价名称：如果scheduleflag是4则名称为司机座位扩展费，不是则是一般加价优先级名称

    public String description;//加价描述

    /**
     * price and initprice are strings, so they must be parsed before they are summed, because
     * applying + to them concatenates the text.
     */
    public String price;//加价的费用

    public String operationrouteid;//线路ID

    public String vehicletypeid;

    public String strategytype;

    public String strategyvalue;//当前阶梯数量值，vtp；即vehicletypeid 的数量

    public String strategymarks;//加价个数描述（0辆车，1辆车...）

    public String initprice;//基础费

    public String appendpricedescription;//加价描述，可以用于弹框显示 （具体加价优先级加X元：）

    public String seatnum;//扩展座位描述

    public String vehicletypename;//车型名称

    public String vehicletypevalue;//vehicletypeid对应的车型值（1，2等）

    /**
     * defaulturl and activeurl work as a pair, giving one image for each selection state.
     */
    public String defaulturl;//加价优先级未选中状态时（GET图片请求地址）

    public String activeurl;//加价优先级选中状态时（GET图片请求地址）

    public String appendprice;//是否开启加价费（需用于添加用车的appendprice参数），1开启，0关闭
}
