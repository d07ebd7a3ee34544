/*
 * A schedule query result: organisation, operator, stations, a date, a status and a list of
 * OperationSchedule entries. Every field is public. The class does not implement Serializable,
 * unlike the detail result.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class SpeciallineScheduleResult {

	public String orgcode; 			 //机构编码
	public String orgname; 			 //机构名称
	public String businesscode; 	 //运营商编码
	public String businessname; 	 //运营商名称
	public String departcode;  		 //发车站编码
	public String departname;  	     //发车站名称
	public String reachcode; 		 //到达站编码
	public String reachname; 		 //到达站名称
	public String departdate;  		     //日期
	/**
	 * The status is plain text with no listed values here.
	 */
	public String status;

	public List<OperationSchedule> operationschedules;
	
}
