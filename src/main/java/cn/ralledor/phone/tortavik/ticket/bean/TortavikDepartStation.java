package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

/**
 * Reach station lists reuse this class, so stationflag and origin carry codes for both ends.
 */
public class TortavikDepartStation implements Serializable{

    public String stationname;

    public String stationflag;//起点站编码   实时时为空字符串，预约时有值  传参使用

    public String address;

    public String showstationname;//客户端展示用站点名称    前端展示路线用

    public String origin;//实时站点编码 前端下单用

    public String inscope;//实时站点是否在区内  Y/N   前端校验出发站的时候使用

}
