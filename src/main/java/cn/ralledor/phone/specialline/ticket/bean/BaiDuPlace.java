package cn.ralledor.phone.specialline.ticket.bean;

import cn.ralledor.phone.bean.SwLocation;

import java.io.Serializable;

/**
 * Serializing an instance also serializes location, so SwLocation must be serializable.
 */
public class BaiDuPlace implements Serializable{
	public String address; //地址
	public SwLocation location;  //坐标
	public String name;   //名称  如：广州东站
	public String city;  //城市 如：广州
}
