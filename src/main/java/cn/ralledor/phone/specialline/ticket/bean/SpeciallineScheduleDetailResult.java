/*
 * A serializable result for one origin and destination on a date. It holds organisation and
 * operator names and codes, a status string and a list of OperationSchedule entries. Every field
 * is public, with no accessors.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class SpeciallineScheduleDetailResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String orgcode; 
	public String orgname;
	public String businesscode; 
	public String businessname; 
	public String departcode;  
	public String departname;
	public String reachcode;
	public String reachname;
	public String departdate;
	/**
	 * This date is kept as text, alongside departdate.
	 */
	public String latestscheduledate;
	public String status;
	/**
	 * The list is null unless assigned.
	 */
	public List<OperationSchedule> operationschedules;
}
