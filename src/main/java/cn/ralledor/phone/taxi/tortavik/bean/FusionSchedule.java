/*
 * Groups ScheduleVo entries under one flag and display name; the flag is a String here but an int
 * in ScheduleVo.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 合排单提交使用的实体
 */
public class FusionSchedule implements Serializable {
   public String scheduleflag,scheduleflagname;

   public List<ScheduleVo>  scheduleList;
}
