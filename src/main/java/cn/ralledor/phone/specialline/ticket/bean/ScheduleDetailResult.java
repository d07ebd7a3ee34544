/*
 * Schedule detail, a status string and the latest schedule date, with no behavior.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class ScheduleDetailResult {
	 public OperationSchedule operationschedulevo;
	 public String status;//是否存在 true false
	 public String latestscheduledate;//最晚发车日期
}
