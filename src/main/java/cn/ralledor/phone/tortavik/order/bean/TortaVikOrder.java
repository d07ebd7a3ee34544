/*
 * Holds one ride order for display: state and its number, ratings, vehicle and driver, addresses,
 * times, fees, payment, follow-up and evaluation texts, and product details. Nearly every field is
 * a String with a getter and setter that store and return the value unchanged; the three ratings
 * are doubles. Only state decides equality, so collections that look up by equals treat orders in
 * the same state as one. It is Serializable, so writing it out also writes the productdetails list
 * and its elements.
 */
package cn.ralledor.phone.tortavik.order.bean;

import cn.ralledor.phone.tortavik.appointment.bean.ProductDetail;

import java.io.Serializable;
import java.util.List;

public class TortaVikOrder implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String state;
	/**
	 * Kept beside state as a separate string; equals compares state only, never this field.
	 */
	private String stateNum; // 状态显示Num
	/**
	 * Rating doubles default to 0.0, so an order whose ratings were never set reads back as zero
	 * rather than null.
	 */
	private double carstars;
	private String vehicleno;
	private String drivername;
	private String distance;
	
	/**
	 * operatetype is declared further down; Java allows that, and it starts as null.
	 */
	public String getOperatetype() {
		return operatetype;
	}


	public void setOperatetype(String operatetype) {
		this.operatetype = operatetype;
	}


	private String operatetype;

	public String getVehicleno() {
		return vehicleno;
	}


	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}


	/**
	 * Returns the distance string as set; no unit or number format is enforced.
	 */
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * Accepts any double; no range is checked, so values outside a rating scale are kept as given.
	 */
	public void setCarstars(double carstars) {
		this.carstars = carstars;
	}

	/**
	 * totalstars is set on its own; nothing here derives it from carstars and driverstars.
	 */
	private double totalstars;
	private double  driverstars;
	/**
	 * 车辆评分
	 */
	public double getCarstars() {
		return carstars;
	}
	public void setDriverstars(double driverstars) {
		this.driverstars = driverstars;
	}

	/**
	 * 司机评分
	 */
	public double getDriverstars() {
		return driverstars;
	}

	/**
	 * 总评分
	 */
	public void setTotalstars(double totalstars) {
		this.totalstars = totalstars;
	}

	public double getTotalstars() {
		return totalstars;
	}
	
	private String realstatus; //实时状态

	private String scheduleflagdescription;

	private String paystatusdescription;
	/**
	 * 订单编号
	 */
	private String orderIdNumber;
	/**
	 * 车辆品牌
	 */
	private String carBrand;

	/**
	 * 车辆品牌
	 */
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	/**
	 * 车辆类型
	 */
	private String carType;
	/**
	 * 用车时间
	 */
	private String useCarTime;
	/**
	 * 起点地址
	 */
	private String startAddress;
	/**
	 * 起点名称
	 */
	private String startName;
	/**
	 * 终点地址
	 */
	private String reachAddress;
	/**
	 * 终点名称
	 */
	private String reachName;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     *  订单金额
     */
    private String payFee;
    /**
     * singleFee and containtFee are stored next to payFee but never combined with it; this class
     * does no fee arithmetic.
     */
    private String singleFee;
    private String containtFee;
    /**
     * 支付时间
     */
    private String payTime;	
    private String userPhoneNum;
    
    // 服务电话
    private String servicePhoneNum;
    // 服务名称
    private String serviceName;
    /**
     * The three follow fields are independent strings; no method links a time or tip to a state.
     */
    private String followState;
    private String followTime;
    private String followTip;
    // 评价等级
    private String evaluateCar;
    /**
     * Evaluation levels are strings, separate from the double ratings above; no conversion between
     * them happens here.
     */
    private String evaluateDriver;
    private String evaluateTotality;
    private String rangekm;
    private String pictureaddress;
    private String hour;
    
    private String driversphone;
    
    private String destination;
    private String origin;

    /**
     * Serializing the order walks this list, so any element that is not Serializable makes
     * writeObject throw NotSerializableException.
     */
    private List<ProductDetail> productdetails;
    
    public String getRangekm() {
		return rangekm;
	}

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this order.
     */
    public List<ProductDetail> getProductdetails() {
        return productdetails;
    }

    /**
     * Keeps the caller's list reference; later edits to that list change this order's details.
     */
    public void setProductdetails(List<ProductDetail> productdetails) {
        this.productdetails = productdetails;
    }

    public void setRangekm(String rangekm) {
		this.rangekm = rangekm;
	}
	
	
	public String getPictureaddress() {
		return pictureaddress;
	}
	public void setPictureaddress(String pictureaddress) {
		this.pictureaddress = pictureaddress;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getDriversphone() {
		return driversphone;
	}
	public void setDriversphone(String driversphone) {
		this.driversphone = driversphone;
	}
	public String getDrivername() {
		return drivername;
	}
	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getUseCarTime() {
		return useCarTime;
	}
	public void setUseCarTime(String useCarTime) {
		this.useCarTime = useCarTime;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getStartName() {
		return startName;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	public String getReachAddress() {
		return reachAddress;
	}
	public void setReachAddress(String reachAddress) {
		this.reachAddress = reachAddress;
	}
	public String getReachName() {
		return reachName;
	}
	public void setReachName(String reachName) {
		this.reachName = reachName;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	
	public String getPayFee() {
		return payFee;
	}
	public void setPayFee(String payFee) {
		this.payFee = payFee;
	}
	public String getSingleFee() {
		return singleFee;
	}
	public void setSingleFee(String singleFee) {
		this.singleFee = singleFee;
	}
	public String getContaintFee() {
		return containtFee;
	}
	public void setContaintFee(String containtFee) {
		this.containtFee = containtFee;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getUserPhoneNum() {
		return userPhoneNum;
	}
	public void setUserPhoneNum(String userPhoneNum) {
		this.userPhoneNum = userPhoneNum;
	}
	public String getServicePhoneNum() {
		return servicePhoneNum;
	}
	public void setServicePhoneNum(String servicePhoneNum) {
		this.servicePhoneNum = servicePhoneNum;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getFollowState() {
		return followState;
	}
	public void setFollowState(String followState) {
		this.followState = followState;
	}
	public String getFollowTime() {
		return followTime;
	}
	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}
	public String getFollowTip() {
		return followTip;
	}
	public void setFollowTip(String followTip) {
		this.followTip = followTip;
	}
	public String getEvaluateCar() {
		return evaluateCar;
	}
	public void setEvaluateCar(String evaluateCar) {
		this.evaluateCar = evaluateCar;
	}
	public String getEvaluateDriver() {
		return evaluateDriver;
	}
	public void setEvaluateDriver(String evaluateDriver) {
		this.evaluateDriver = evaluateDriver;
	}
	public String getEvaluateTotality() {
		return evaluateTotality;
	}
	public void setEvaluateTotality(String evaluateTotality) {
		this.evaluateTotality = evaluateTotality;
	}
	public String getOrderIdNumber() {
		return orderIdNumber;
	}
	public void setOrderIdNumber(String orderIdNumber) {
		this.orderIdNumber = orderIdNumber;
	}
	public String getState() {
		return state;
	}

	/**
	 * The value stored here is what equals compares, so changing it changes which orders this one
	 * equals.
	 */
	public void setState(String state) {
		this.state = state;
	}
	public String getStateNum() {
		return stateNum;
	}

	public String getRealstatus() {
		return realstatus;
	}

	public void setRealstatus(String realstatus) {
		this.realstatus = realstatus;
	}

	public String getScheduleflagdescription() {
		return scheduleflagdescription;
	}

	public void setScheduleflagdescription(String scheduleflagdescription) {
		this.scheduleflagdescription = scheduleflagdescription;
	}

	public String getPaystatusdescription() {
		return paystatusdescription;
	}

	public void setPaystatusdescription(String paystatusdescription) {
		this.paystatusdescription = paystatusdescription;
	}
	
	public void setStateNum(String stateNum) {
		this.stateNum = stateNum;
	}
	/**
	 * Two orders are equal when both are TortaVikOrder and their state strings are equal. No other
	 * field is compared, so two different orders in the same state are equal. A null state on this
	 * order gives false for any argument.
	 */
	@Override
	public boolean equals(Object o) {
		// The ternary binds looser than &&, so the condition is the instanceof and null check
		// together; when the argument's state is null, String.equals returns false.
		return o instanceof TortaVikOrder && getState()!=null? this.getState().equals(((TortaVikOrder)o).getState()):false;
	}
     
}
