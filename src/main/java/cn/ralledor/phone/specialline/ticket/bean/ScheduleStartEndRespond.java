/*
 * Response wrapper holding status and message strings, the iscoodinatecovertor flag and one
 * ScheduleStartEndBean.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class ScheduleStartEndRespond {

    public String status;

    public String message;

    public String  iscoodinatecovertor;
    //班次信息
    public ScheduleStartEndBean operationschedulevo;


}
