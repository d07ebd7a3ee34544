/*
 * Response for the fare-package step: the PackageInfo options, the ScheduleBean from
 * CoachOrderReady, plain and typed tag lists, and an announcement.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运价单数据模型
 */
public class CoachPackageData implements Serializable {
    public String topreparepage;
    public List<PackageInfo> packageinfos;//运价单集合
    public CoachOrderReady.ScheduleBean schedule;//班次信息
    public List<String> taglist;//标签
    public List<TagList> taglist_v1;//标签

    public String announcement;


}
