/*
 * Serializable stop of a schedule, with times, price and order all kept as strings.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class EndStation implements Serializable{

	private static final long serialVersionUID = 1L;
	public Long scheduleid;
	public String hour;
	public String hourval;
	public String lineprice;
	public String reachtime;
	public String reachtimeval;
	public String stationcode;
	public String stationname;
	public String stationorder;//站点顺序, 顺序越小, 离启运站越近....
	public String remarks;
	/**
	 * New instances start as selected ("1") until the value is overwritten.
	 */
	public String isselect="1";
	
}
