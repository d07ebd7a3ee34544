/*
 * Request values for a route query: depart date, business code, query type, location name, depart
 * type, and depart and reach names, all strings set one by one.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class QueryrouteRequest {
	 /**
	  * No field is checked or defaulted here, so any one left unset stays null.
	  */
	 private String departdate;
	 private String businesscode;
	 /**
	  * querytype and departtype are free text; this class enforces no allowed values.
	  */
	 private String querytype;
	 private String locationname;
	 private String departtype;
	 private String departname;
	 private String reachname;
	 
	public String getDepartdate() {
		return departdate;
	}
	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}
	public String getBusinesscode() {
		return businesscode;
	}
	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}
	public String getQuerytype() {
		return querytype;
	}
	public void setQuerytype(String querytype) {
		this.querytype = querytype;
	}
	public String getLocationname() {
		return locationname;
	}
	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}
	public String getDeparttype() {
		return departtype;
	}
	public void setDeparttype(String departtype) {
		this.departtype = departtype;
	}
	public String getDepartname() {
		return departname;
	}
	public void setDepartname(String departname) {
		this.departname = departname;
	}
	public String getReachname() {
		return reachname;
	}
	public void setReachname(String reachname) {
		this.reachname = reachname;
	}
	 
	 
}
