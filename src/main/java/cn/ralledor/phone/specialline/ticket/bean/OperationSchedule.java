/*
 * Serializable detail of one operating schedule: schedule, route and operator codes, notices for
 * buying, taking and refunding tickets, depart and reach points, times, prices and seats left,
 * plus its via stops and start stations. Every field is public and holds text, except the two
 * lists.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class OperationSchedule implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String schedulecode;
	public String businesscode;
	public String orgcode;
	public String orgname;
	public String orgphone;
	public String taketicketnotice;
	public String buyticketnotice;
	public String busphone;
		 public String refundticketnotice;
	public String seattype;
	public String linespacinginterval;
	public String scheduletype;
	public String scheduletypeval;
	public String scheduledecription;
	public String routecode;
	public String headdeparttime;
	public String residualnumber;
	public String departtime;
	public String schedulemixhint;
	/**
	 * price and payprice are separate strings; neither is computed from the other here.
	 */
	public String price;
	public String payprice;
	public String departdate;
	public String hour;
	public String hourval;
	public String departcode;
	public String departname;
	public String reachcode;
	public String reachname;
	public String routename;
	public String vttypename;
	public List<Routevia> scheduleroutevias;
	 public List<StartStation> startstationlist;
	 public String lastdeparttimedecription;
}
