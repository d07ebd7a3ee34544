/*
 * Holds one schedule offered for booking: its stations, dates and times, price, seats left and
 * whether it can be bought. It also holds the route it runs on, the operating organisation, hint
 * text and three lists of ScheduleRoutevia stops. The class has no logic of its own. Values go in
 * through setters, or through the three public pickup fields, and come out through getters
 * unchanged. iscansell is meant to hold one of the constants CANSELL through NOSHENGYU, which
 * describe the sale state.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class implements Serializable, but an instance serializes fully only if the List objects it
 * stores and their ScheduleRoutevia elements are serializable too.
 */
public class SpecialOperationSchedule implements Serializable{
	/**
	 * The ID is fixed at 1, so adding fields keeps older serialized instances readable. Changing
	 * the number makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String departcode;                //发车站编码
	private String departname;                //发车站名称
	private String reachcode;                 //到达站编码
	private String reachname;                 //到达站名称
	/**
	 * This is the numeric status; scheduleflagval holds its text. Nothing here keeps the two in
	 * step, and the status is 0 until it is set.
	 */
	private int scheduleflag;              //车票状态
	/**
	 * The default of 0 matches none of the constants 1 to 5, so an instance whose setter was never
	 * called is in no listed sale state.
	 */
	private int iscansell;                 //购票状态,取值见 CANSELL 等常量
	private String unsellreason;               //购票限制原因
	private String reachremarks;              //到达站备注
	private String id;                      //班次编码
	private String schedulecode;            //班次代码
	private String departdate;              //发车日期
	/**
	 * The time is kept as text, such as "14:00", and is never parsed here. Any comparison or
	 * arithmetic on it has to parse it first.
	 */
	private String departtime;              //发车时间 "14:00"
	private String redepartdate;              //返程发车日期
	private String redeparttime;              //返程发车时间
	private String reachtime;               //到达时间
	private String scheduleflagval;         //班次标志位描述
	/**
	 * The price is a String, so this class does no rounding or sums. A caller that needs a number
	 * must parse it and handle text that does not parse.
	 */
	private String lineprice;               //线路价格
	/**
	 * This is a plain int with a default of 0, so a missing value reads the same as no seats left.
	 */
	private int residualnumber;                //余票
	private String rangekm;                   //公里级别
	private String hour;                    //时长
	/**
	 * rangekmval and hourval sit beside rangekm and hour as separate fields. Setting one never
	 * updates the other, so both must be set.
	 */
	private String rangekmval;                   //公里级别
	private String hourval;                    //时长
	private String redeparttimeval;
	private String reachtimeval;
	private String routecode;               //班次路线编码
	private String routename;               //班次路线名称
	private String routedecription;               //班次路线描述
	/**
	 * The three pickup fields are public and have no accessors, so code reads and writes them
	 * directly. Accessor-based copying or mapping will skip them, and pickupflag stays 0 unless it
	 * is assigned.
	 */
	public String pickuptitle;
	public String pickupexplain;
	public int pickupflag;
	/**
	 * 提示信息
	 */
	private String hint;
	/**
	 * 提示信息显示时长-毫秒
	 */
	private String hinttime;
    /**
	 * 1是有保险 0是无保险
	 */
	private int isinsure;
    /**
     * The organisation code and name travel together and are set separately. Nothing links them.
     */
    private String orgcode;                   //机构编码
    private String orgname;                   //机构名称
    private String remark;                   //备注
    private String phoneno;                   //电话号码
    
    /**
     * 子线路的起点和终点
     */
    private List <ScheduleRoutevia> scheduleroutevias;
    
    /**
	 * 始发途经站线路
	 */
	private List<ScheduleRoutevia> startstations;
	/**
	 * 终点途经站
	 */
	private List<ScheduleRoutevia> endstations;
    
    /**
     * These sale-state values run from 1 to 5. Only 1 means the schedule can be bought; 2 to 5
     * give the reason it cannot: organisation, schedule, expired or not enough seats.
     */
    public final static int CANSELL=1;//可售
    public final static int CANNOTJIGOU=2;//不可售,机构
    public final static int CANNOTBANCI=3;//不可售,班次
    public final static int OVERDATE=4;//不可预定-已过期
    public final static int NOSHENGYU=5;//不可预定-余票不足
    
    
    /**
     * The accessors below only pass values through. They do no validation and no null checks, and
     * they do not derive one field from another.
     */
    public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDepartcode() {
		return departcode;
	}

	public void setDepartcode(String departcode) {
		this.departcode = departcode;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getReachcode() {
		return reachcode;
	}

	public void setReachcode(String reachcode) {
		this.reachcode = reachcode;
	}

	public String getReachname() {
		return reachname;
	}

	public void setReachname(String reachname) {
		this.reachname = reachname;
	}

	public String getReachremarks() {
		return reachremarks;
	}

	public void setReachremarks(String reachremarks) {
		this.reachremarks = reachremarks;
	}

	public String getRedeparttime() {
		return redeparttime;
	}

	public void setRedeparttime(String redeparttime) {
		this.redeparttime = redeparttime;
	}

	public String getRedepartdate() {
		return redepartdate;
	}

	public void setRedepartdate(String redepartdate) {
		this.redepartdate = redepartdate;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getDepartdate() {
		return departdate;
	}

	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}

	public String getDeparttime() {
		return departtime;
	}

	public void setDeparttime(String departtime) {
		this.departtime = departtime;
	}

	public String getReachtime() {
		return reachtime;
	}

	public void setReachtime(String reachtime) {
		this.reachtime = reachtime;
	}

	public int getScheduleflag() {
		return scheduleflag;
	}

	public void setScheduleflag(int scheduleflag) {
		this.scheduleflag = scheduleflag;
	}

	public String getScheduleflagval() {
		return scheduleflagval;
	}

	public void setScheduleflagval(String scheduleflagval) {
		this.scheduleflagval = scheduleflagval;
	}

	public String getLineprice() {
		return lineprice;
	}

	public void setLineprice(String lineprice) {
		this.lineprice = lineprice;
	}

	public int getResidualnumber() {
		return residualnumber;
	}

	public void setResidualnumber(int residualnumber) {
		this.residualnumber = residualnumber;
	}

	public String getRangekm() {
		return rangekm;
	}

	public void setRangekm(String rangekm) {
		this.rangekm = rangekm;
	}

	/**
	 * The getter hands back the stored list itself, so a caller's changes show in this object. It
	 * returns null if no list was ever set.
	 */
	public List<ScheduleRoutevia> getScheduleroutevias() {
		return scheduleroutevias;
	}

	/**
	 * The setter keeps the caller's list by reference rather than copying it, so later changes to
	 * that list show up here.
	 */
	public void setScheduleroutevias(List<ScheduleRoutevia> scheduleroutevias) {
		this.scheduleroutevias = scheduleroutevias;
	}
	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getSchedulecode() {
		return schedulecode;
	}

	public void setSchedulecode(String schedulecode) {
		this.schedulecode = schedulecode;
	}

	public int getIsinsure() {
		return isinsure;
	}

	public void setIsinsure(int isinsure) {
		this.isinsure = isinsure;
	}

	public String getRoutecode() {
		return routecode;
	}

	public void setRoutecode(String routecode) {
		this.routecode = routecode;
	}

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	public String getRoutedecription() {
		return routedecription;
	}

	public void setRoutedecription(String routedecription) {
		this.routedecription = routedecription;
	}

	public String getRangekmval() {
		return rangekmval;
	}

	public void setRangekmval(String rangekmval) {
		this.rangekmval = rangekmval;
	}

	public String getHourval() {
		return hourval;
	}

	public void setHourval(String hourval) {
		this.hourval = hourval;
	}

	public String getRedeparttimeval() {
		return redeparttimeval;
	}

	public void setRedeparttimeval(String redeparttimeval) {
		this.redeparttimeval = redeparttimeval;
	}

	public String getReachtimeval() {
		return reachtimeval;
	}

	public void setReachtimeval(String reachtimeval) {
		this.reachtimeval = reachtimeval;
	}

	public int getIscansell() {
		return iscansell;
	}

	/**
	 * Any int is accepted, including values outside 1 to 5. A caller reading the state must allow
	 * for a number it does not recognise.
	 */
	public void setIscansell(int iscansell) {
		this.iscansell = iscansell;
	}

	public String getUnsellreason() {
		return unsellreason;
	}

	public void setUnsellreason(String unsellreason) {
		this.unsellreason = unsellreason;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getHinttime() {
		return hinttime;
	}

	public void setHinttime(String hinttime) {
		this.hinttime = hinttime;
	}

	/**
	 * Like the other lists, this returns the stored reference, or null if it was never set.
	 */
	public List<ScheduleRoutevia> getStartstations() {
		return startstations;
	}

	public void setStartstations(List<ScheduleRoutevia> startstations) {
		this.startstations = startstations;
	}

	/**
	 * This returns the stored reference, or null if it was never set.
	 */
	public List<ScheduleRoutevia> getEndstations() {
		return endstations;
	}

	public void setEndstations(List<ScheduleRoutevia> endstations) {
		this.endstations = endstations;
	}
}
