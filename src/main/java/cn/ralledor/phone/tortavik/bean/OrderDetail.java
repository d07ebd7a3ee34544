package cn.ralledor.phone.tortavik.bean;

/**
 * Every field is a String, including yuan amounts and numeric codes. Compare codes against string
 * literals such as "0" and parse amounts before doing arithmetic.
 */
public class OrderDetail{
	public String obviousshow;  //0-语音播报弹窗，1-弹窗，2-无弹窗
	public String bubbletxt;  //预估时语音播报
	public String text;  //预估时弹窗或若未弹窗则作为footer内容
	public String secondtext;  //非预估时弹窗或若未弹窗则作为footer内容

	public String orderno;	  //订单号
	public String totalprice;    //总价，单位：元
	public String userpay;	  //用户实付，单位：元
	public String refundprice;   //已退款金额， 单位：元
	/**
	 * paystatus and paystatusname use different encodings, so do not treat one as a copy of the
	 * other.
	 */
	public String paystatus; 	   //是：已支付，否：未支付
	public String paystatusname;    //支付状态显示文字 是否支付完成  0:表示未支付 1:已支付   -1：支付维护中
	public String commentstatus;   //0：已评价，1：未评价
	public String status;            // 0,1需要跳转至评价页面  状态 0：未接单 -1 已取消 1：已接单，正在接驾 2：已到达 3：行程中 4:行程结束待付款 5:行程已结束 6:已支付待评价 9:已评价  101:待支付 102:支付成功 103:支付失败
	public String statusname;
	                                                                                                                                                                        //101 102 103 只针对支付失败的订单
	public String isduty;            //express显示状况：0代表显示取消，1代表隐藏取消
	public String ordertype;			//订单类型订单类型：0 电话订单    1微信订单
	public String scheduleflag;		//班次类型 班次类型:1 包车  2固定  3拼车  
	public String scheduleflagdescription;   //班次类型描述
	public String departtimestr;         	//发车时间
	public String reachcode;          //到达地代码
	public String businesscode;   //业务标识
	public String startaddress;   //上车地址
	public String reachaddress;   //下车地址
	public String passengernum;	//乘车人数 对包车线路来说，表示包车座位数
	public String vehiclebrandname;   //车辆品牌
	public String vehicleno;  //车牌
	public String vehiclecolor;    //车辆颜色
	public String trackid;   //轨迹id
	//司机相关信息
	public String drivername;   //司机名称；没有返回null值，或者空字符串： ""
	public String drivernum;    //司机服务次数； 没有返回null值，或者空字符串： ""
	public String driverphone;  //司机电话
	public String drivericon;   //司机图片地址 ； 没有就返空字符串
	public String driverscore;  //司机评分，默认： 5.0
	public String driverordercount;  //司机接单数
	public String terminal;    //责任人电话 不一定有

	public String origin;  //出发地
	public String destination;   //目的地
	public String startcode;
	public String startname;
	public String reachname;
	public String businessname;   //业务名称
}
