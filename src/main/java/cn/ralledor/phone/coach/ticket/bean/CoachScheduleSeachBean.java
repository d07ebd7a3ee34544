/*
 * Parameters for a schedule search: departure point, date, departure and arrival cities,
 * destination with its type, and the departure name.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class CoachScheduleSeachBean {

    public String departid;//发车网点id
    public String departdate;//出发日期
    public String departcity;//发车城市id
    public String reachcity;//到达城市id
    public String departtype;
    public String destination;//到达的网点id
    public String destinationtype;
    public String departname; //起点站名

    public String destinationid;

}
