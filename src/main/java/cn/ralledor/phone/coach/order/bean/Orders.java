/*
 * Holds one coach order as a plain serializable record of departure and arrival details, passenger
 * contact data, the price breakdown, payment state and the ticket list, nearly all kept as text.
 * Every value is set from outside, through the public fields or the setters, and read back through
 * the getters or the fields themselves. The class computes nothing, and no accessor checks or
 * converts its argument. Four instance fields are private and reachable only through their
 * accessors. For the rest, a value written to a field is the same one its getter returns.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class Orders implements Serializable {
	/**
	 * Fixed version number for Java serialization; changing it makes Orders objects serialized
	 * under the old number fail to deserialize with this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Amounts and prices are stored as strings and never parsed here; amount starts as "0", so it
	 * is non-null until something replaces it.
	 */
	public String amount = "0";
	/**
	 * Has a getter but no setter; being public, it is filled by assigning the field directly.
	 */
	public String createtimenew;// 下单时间
	public String departaddress;
	public String departdate;
	public String departdateval;
	public String departname;
	public String departtime;
	public String departtimeval;
	public String departtimevals;
	private String endtimeval;
	public String expiretime;
	public String gatewayprice;
	/**
	 * Numeric order id with no accessor at all, so it is only reachable as a public field and is 0
	 * until assigned.
	 */
	public long id;
	public int insurenum;
	/**
	 * Flags are text rather than booleans: isEffective starts as "false", isbook as "0" and
	 * islotter as "1", so these three are non-null from construction.
	 */
	public String isEffective = "false";
	public String isbook = "0";
	/**
	 * Private like endtimeval, starttimeval and status, so it can only be set and read through its
	 * accessors.
	 */
	private String islineschedule;
	public String islotter = "1";
	public String luckypackname;
	public String luckypackprice;
	public String message;
	public String orderStatus;
	public String orderno;
	public String passengeremail;
	public String passengername;
	public String passengerphone;
	public String paystatus;
	public String paytimeleft;
	public String premium;
	public String price;
	public String reachname;
	public String rundistance;
	public String runtimeval;
	public String schedulecode;
	public String seattype;
	public String serviceprice;
	private String starttimeval;
	public String stationcityname;
	private String status;
	public String takeposition;
	/**
	 * Stays null until a list is set; the list is stored by reference, not copied.
	 */
	public ArrayList<Ticket> ticket;
	/**
	 * Boxed Short, so it can be null; unboxing a null count into a short throws
	 * NullPointerException.
	 */
	public Short ticketcount;
	public String totalprice;
	public String totalpricedetail;
	public String totalremaintime;
	public String userpayprice;

	public String getAmount() {
		return this.amount;
	}

	public String getDepartaddress() {
		return this.departaddress;
	}

	public String getDepartdate() {
		return this.departdate;
	}

	public String getDepartdateval() {
		return this.departdateval;
	}

	public String getDepartname() {
		return this.departname;
	}

	public String getDeparttime() {
		return this.departtime;
	}

	public String getDeparttimeval() {
		return this.departtimeval;
	}

	public String getDeparttimevals() {
		return this.departtimevals;
	}

	public String getEndtimeval() {
		return this.endtimeval;
	}

	public String getExpiretime() {
		return this.expiretime;
	}

	public String getGatewayprice() {
		return this.gatewayprice;
	}

	public int getInsurenum() {
		return this.insurenum;
	}

	public String getIsEffective() {
		return this.isEffective;
	}

	public String getIsbook() {
		return this.isbook;
	}

	public String getIslineschedule() {
		return this.islineschedule;
	}

	public String getIslotter() {
		return this.islotter;
	}

	public String getLuckypackname() {
		return this.luckypackname;
	}

	public String getLuckypackprice() {
		return this.luckypackprice;
	}

	public String getMessage() {
		return this.message;
	}

	public String getOrderStatus() {
		return this.orderStatus;
	}

	public String getOrderno() {
		return this.orderno;
	}

	public String getPassengeremail() {
		return this.passengeremail;
	}

	public String getPassengername() {
		return this.passengername;
	}

	public String getPassengerphone() {
		return this.passengerphone;
	}

	public String getPaystatus() {
		return this.paystatus;
	}

	public String getPaytimeleft() {
		return this.paytimeleft;
	}

	public String getPremium() {
		return this.premium;
	}

	public String getPrice() {
		return this.price;
	}

	public String getReachname() {
		return this.reachname;
	}

	public String getRundistance() {
		return this.rundistance;
	}

	public String getRuntimeval() {
		return this.runtimeval;
	}

	public String getSchedulecode() {
		return this.schedulecode;
	}

	public String getSeattype() {
		return this.seattype;
	}

	public String getServiceprice() {
		return this.serviceprice;
	}

	public String getStarttimeval() {
		return this.starttimeval;
	}

	public String getStationcityname() {
		return this.stationcityname;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTakeposition() {
		return this.takeposition;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this order.
	 */
	public ArrayList<Ticket> getTicket() {
		return this.ticket;
	}

	public Short getTicketcount() {
		return this.ticketcount;
	}

	public String getTotalprice() {
		return this.totalprice;
	}

	public String getTotalpricedetail() {
		return this.totalpricedetail;
	}

	public String getTotalremaintime() {
		return this.totalremaintime;
	}

	/**
	 * Both spellings, getUserPayPrice and getUserpayprice, read the single userpayprice field and
	 * always return the same value.
	 */
	public String getUserPayPrice() {
		return this.userpayprice;
	}

	public String getUserpayprice() {
		return this.userpayprice;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDepartaddress(String departaddress) {
		this.departaddress = departaddress;
	}

	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}

	public void setDepartdateval(String departdateval) {
		this.departdateval = departdateval;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public void setDeparttime(String departtime) {
		this.departtime = departtime;
	}

	public void setDeparttimeval(String departtimeval) {
		this.departtimeval = departtimeval;
	}

	public void setDeparttimevals(String departtimevals) {
		this.departtimevals = departtimevals;
	}

	public void setEndtimeval(String endtimeval) {
		this.endtimeval = endtimeval;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public void setGatewayprice(String gatewayprice) {
		this.gatewayprice = gatewayprice;
	}

	public void setInsurenum(int insurenum) {
		this.insurenum = insurenum;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public void setIsbook(String isbook) {
		this.isbook = isbook;
	}

	public void setIslineschedule(String islineschedule) {
		this.islineschedule = islineschedule;
	}

	public void setIslotter(String islotter) {
		this.islotter = islotter;
	}

	public void setLuckypackname(String luckypackname) {
		this.luckypackname = luckypackname;
	}

	public void setLuckypackprice(String luckypackprice) {
		this.luckypackprice = luckypackprice;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPassengeremail(String passengeremail) {
		this.passengeremail = passengeremail;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public void setPaytimeleft(String paytimeleft) {
		this.paytimeleft = paytimeleft;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReachname(String reachname) {
		this.reachname = reachname;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}

	public void setRuntimeval(String runtimeval) {
		this.runtimeval = runtimeval;
	}

	public void setSchedulecode(String schedulecode) {
		this.schedulecode = schedulecode;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

	public void setStarttimeval(String starttimeval) {
		this.starttimeval = starttimeval;
	}

	public void setStationcityname(String stationcityname) {
		this.stationcityname = stationcityname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTakeposition(String takeposition) {
		this.takeposition = takeposition;
	}

	public void setTicket(ArrayList<Ticket> ticket) {
		this.ticket = ticket;
	}

	public void setTicketcount(Short ticketcount) {
		this.ticketcount = ticketcount;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setTotalpricedetail(String totalpricedetail) {
		this.totalpricedetail = totalpricedetail;
	}

	public void setTotalremaintime(String totalremaintime) {
		this.totalremaintime = totalremaintime;
	}

	/**
	 * Both setter spellings write the same userpayprice field, so whichever of them is called last
	 * decides the value.
	 */
	public void setUserPayPrice(String userpayprice) {
		this.userpayprice = userpayprice;
	}

	public void setUserpayprice(String userpayprice) {
		this.userpayprice = userpayprice;
	}

	/**
	 * The only accessor for createtimenew; with no setter, the value comes from direct assignment
	 * to the public field.
	 */
	public String getCreatetimenew() {
		return createtimenew;
	}
}
