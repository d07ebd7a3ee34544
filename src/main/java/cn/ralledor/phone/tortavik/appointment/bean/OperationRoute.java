/*
 * Describes one route offered by an organisation: the vehicle type, seats, distance, hours, price,
 * schedule and a list of ProductDetail surcharge items. Counts, distances and prices are all kept
 * as strings, so any arithmetic needs the caller to parse them first. The class is Serializable,
 * so a whole route, including its detail list, can travel in an Intent extra or a Bundle. The
 * accessors are plain, with no checks or conversions.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 线路实体类
 * 
 */
public class OperationRoute implements Serializable {

	/**
	 * Fixed at 1, so the serialized form is matched by this value rather than a computed one.
	 * Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;// ID
	private String orgcode;
	private String orgname;
	private String vehicletypeid;// 车型编码
	private String vehicletypename;// 车型名称*
	private String orgpicture;// 图片
	private String seatnum;// 座位数*
	private String rangekm;// 里程*
	private String hour;// 几小时
	private String lineprice;// 每公里*
	private String scheduleflag;// 班期标记*：1每天；2具体几号；3单周；4双周；5具体星期几；显示方式
	/**
	 * This value is read against scheduleflag; its meaning depends on which mode that flag
	 * selects.
	 */
	private String scheduleflagval;// 班期标记值
	/**
	 * These two int flags default to 0 when never set, unlike the string fields, which default to
	 * null.
	 */
	private int isestimate;//下单界面展示线路价格详情控制
	private int isdetail;//是否存在优惠政策
	/**
	 * Null until set; a route may carry no surcharge items at all.
	 */
	private List<ProductDetail> productdetails;// 加价信息项

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getVehicletypeid() {
		return vehicletypeid;
	}

	public void setVehicletypeid(String vehicletypeid) {
		this.vehicletypeid = vehicletypeid;
	}

	public String getVehicletypename() {
		return vehicletypename;
	}

	public void setVehicletypename(String vehicletypename) {
		this.vehicletypename = vehicletypename;
	}

	public String getOrgpicture() {
		return orgpicture;
	}

	public void setOrgpicture(String orgpicture) {
		this.orgpicture = orgpicture;
	}

	public String getSeatnum() {
		return seatnum;
	}

	public void setSeatnum(String seatnum) {
		this.seatnum = seatnum;
	}

	public String getRangekm() {
		return rangekm;
	}

	public void setRangekm(String rangekm) {
		this.rangekm = rangekm;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getLineprice() {
		return lineprice;
	}

	public void setLineprice(String lineprice) {
		this.lineprice = lineprice;
	}

	public List<ProductDetail> getProductdetails() {
		// Returns the stored list itself, so a caller's changes to it alter this route.
		return productdetails;
	}

	public void setProductdetails(List<ProductDetail> productdetails) {
		// Keeps the given list by reference, not a copy.
		this.productdetails = productdetails;
	}

	public String getScheduleflag() {
		return scheduleflag;
	}

	public void setScheduleflag(String scheduleflag) {
		this.scheduleflag = scheduleflag;
	}

	public String getScheduleflagval() {
		return scheduleflagval;
	}

	public void setScheduleflagval(String scheduleflagval) {
		this.scheduleflagval = scheduleflagval;
	}

	public int getIsestimate() {
		return isestimate;
	}

	public void setIsestimate(int isestimate) {
		this.isestimate = isestimate;
	}

	public int getIsdetail() {
		return isdetail;
	}

	public void setIsdetail(int isdetail) {
		this.isdetail = isdetail;
	}
}
