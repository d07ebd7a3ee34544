package cn.ralledor.phone.taxi.bean;

/**
 * Holds driver, vehicle and fee details. Every field, including score, fee total and order count,
 * is a String, so callers must parse any numbers themselves.
 */
public class ActualPay {
	 /**
	 * @fields drivericon: 司机头像
	 */
	 public String drivericon;
	 /**
	 * @fields drivername: 司机名字
	 */
	 public String drivername;
	 /**
	 * @fields driverphone: 司机电话
	 */
	 public String driverphone;
	 /**
	 * @fields driverscore: 司机评分
	 */
	 public String driverscore;
	 /**
	 * @fields feetotal: 费用合计
	 */
	 public String feetotal;
	 /**
	 * @fields servicephone: 客服电话
	 */
	 public String servicephone;
	 /**
	 * @fields totalorder: 历史订单总量
	 */
	 public String totalorder;
	 /**
	 * @fields vehiclebrandname: 车辆品牌
	 */
	 public String vehiclebrandname;
	 /**
	 * @fields vehiclecolor: 车辆颜色
	 */
	 public String vehiclecolor;
	 /**
	 * @fields vehiclenum: 车牌号
	 */
	 public String vehiclenum;
	 /**
	 * @fields vehicletypename: 车型
	 */
	 public String vehicletypename;
}
