package cn.ralledor.phone.coach.ticket.bean;

/**
 * Desc: 待上车信息
 */

public class CoachLocation {
    public String departidentifierid;
    public String deptarttype;// 类型 bus 汽车票 zx 专线票
    public String iscurrentcity;//是否是当前城市
    public String netaddress;//站/港地址
    public String netname;//站/港名称
    public String province;//省名
    public String id;
    public String findname;
    /**
     * Starts as "0" until a value is assigned.
     */
    public String showzx = "0";
}
