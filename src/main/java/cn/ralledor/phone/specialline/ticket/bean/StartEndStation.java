/*
 * One station in a schedule's route: its order, code, name, address, label, status codes,
 * departure date and time, and pickup flag, plus lists of StandBean start and end candidates and
 * three flags that control how the list row is drawn.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.ArrayList;
import java.util.List;

public class StartEndStation {

    public String remarks;
    /**
     * 站点在实时班次中的顺序
     */
    public String stationorder;
    public String origin;
    /**
     * 站点代码
     */
    public String stationcode;
    /**
     * 站点名称
     */
    public String stationname;
    /**
     * 站点地址
     */
    public String stationaddress;
    /**
     * 站点扩展名称
     */
    public String stationnameextend;
    /**
     * 站点标识
     */
    public String stationlabel;
    /**
     * 站点状态
     */
    public int stationstatus;

    public String stationflag;
    public int newstationstatus;
    public String departtime;

    public String departtimeval;

    public int pickupflag;
    public String departdate;

    /**
     * Both lists start empty, so a new instance can be iterated or added to without a null check.
     */
    public List<StandBean> endStationList = new ArrayList<StandBean>();
    public List<StandBean> startStationList = new ArrayList<StandBean>();
    /**
     * 是否画上面部分的球或者图标
     */
    public boolean drawTopLine = false;
    /**
     * 是否划线
     */
    public boolean drawBottomLine = false;
    /**
     * item 是否隐藏
     */
    public boolean isHideItem = false;

}
