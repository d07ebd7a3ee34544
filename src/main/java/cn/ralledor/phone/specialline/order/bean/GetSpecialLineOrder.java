/*
 * Pairs a list of order summaries with a separately stored count.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.util.List;

public class GetSpecialLineOrder {
	public int count;
	public List<OrderInfoVO> orderinfovos;
}
