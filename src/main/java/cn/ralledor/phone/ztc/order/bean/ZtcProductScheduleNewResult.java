/*
 * Response wrapper holding a status, a message and one product schedule result.
 */
package cn.ralledor.phone.ztc.order.bean;

public class ZtcProductScheduleNewResult {
	public String message;

	public ZtcProductScheduleResult productScheduleVO;

	public String status;
}
