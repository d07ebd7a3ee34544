/*
 * Wraps status and msg around an inner Data holding TicketProduct rows, total and totalPage.
 */
package cn.ralledor.phone.trip.bean;

import java.util.List;

/**
 * 门票结果实体
 *
 */
public class TicketProductResult {
	public String status;
	public String msg;
	
	public class Data{
		public List<TicketProduct> rows;
		public String total;
		public String totalPage;
	}
	public Data data;

}
