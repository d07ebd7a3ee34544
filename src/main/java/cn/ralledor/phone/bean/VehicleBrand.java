package cn.ralledor.phone.bean;

/**
 * 车辆品牌
 * 
 */
public class VehicleBrand {
	/** 品牌ID */
	public String Id;
	/** 品牌名称 */
	public String brandname;

}
