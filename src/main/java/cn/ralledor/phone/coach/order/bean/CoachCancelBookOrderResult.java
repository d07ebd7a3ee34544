/*
 * Outcome of cancelling a ticket lock: success flag plus message.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 取消锁票结果
 */
public class CoachCancelBookOrderResult {
	public boolean success;
	public String message;
}
