package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运价单模板-列表数据模型
 */
public class PackageTop implements Serializable {
    public String busshortname;
    public String stationname;//起点站
    public String stationorgid;//起点网点id
    public String scheduleid;//班次id
    public String weekval;
    public String departdateval;
    public String departtimeval;
    public String runtimeval;// 车程
    public String announcement;// 广播
    public List<String> taglist;
    public List<Goods> goods;

    /**
     * Like the outer class, this is Serializable, so a PackageTop whose goods list
     * has entries can be serialized.
     */
    public static class Goods implements Serializable {
        public String name;
        public String price;
    }

}
