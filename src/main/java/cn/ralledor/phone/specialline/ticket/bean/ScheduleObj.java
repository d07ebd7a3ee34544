/*
 * Serializable schedule entry; seats left, times and type are all strings, so counting or
 * comparing them needs parsing.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class ScheduleObj implements Serializable {

 public String schedulecode;
 public String scheduletype;
 public String scheduletypeval;
 public String residualnumber;//余票
 public String headdeparttime; //始发时间
 public String departtime; 
 public String scheduledecription;//班次描述
}
