/*
 * Groups one schedule entry with its dates, shifts, a selected flag and luggage and remark
 * options.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 排班
 */
public class FusionScheduleFlag implements Serializable {
    //储存日历数据
    public List<DateVO> dateVOList;
    public boolean selected;
    public String scheduleflagname;
    public String scheduleflag;
    //储存班次数据
    public List<ScheduleFlag> scheduleList;



    public String markTip;
    public String laggageTip;
    /**
     * A raw List, so the element type is not checked.
     */
    public List luggageNumList;
    public List<String> makeList;
}
