/*
 * Int codes for how a station can be chosen: as a boarding point, as an alighting point, as a
 * selectable middle stop, or not at all.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class StationStatusFlag {
    public static final int TAG_SEL_UP = 0; //可以选择的上车点
    public static final int TAG_SEL_DOWN = 1; //可以选择的下车点
    public static final int TAG_CAN_SEL = 2; //可以选择的中间站点
    public static final int TAG_NOT_SEL = 3; //不可以选择的站点
}
