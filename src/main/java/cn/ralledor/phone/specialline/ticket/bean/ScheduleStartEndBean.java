/*
 * Plain data holder for one schedule: its ids, business, organisation and route codes and names,
 * departure and arrival points, departure date and times, plus its via stations as a list of
 * StartEndStation objects.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class ScheduleStartEndBean {
    public String scheduleid;
    public String businesscode;
    public String businessname;
    public String scheduledecription;
    public String orgcode;
    public String orgname;
    public String routecode;
    public String routename;
    public String schedulecode;
    public String scheduletype;
    public String departcode;
    public String departname;
    public String reachcode;
    public String reachname;
    public String   departreachname;
    public String headdeparttime;
    public String departdate;
    public String departtime;
    // 途径站
    public List<StartEndStation> scheduleroutevias;

}
