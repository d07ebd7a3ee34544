/*
 * Holds a position as a combined coordinate string plus its separate parts, with constructors that
 * split or join them.
 */
package cn.ralledor.phone.tortavik.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

/**
 * 地址名称及坐标
 */
public class CoordinateBean implements Serializable {
	public String coordinate; //经纬度 纬度,经度
	public String latitude; //纬度
	public String longitude; //经度
	public String speed;
	public String direction;
	public String height;
	public String loc_time;

	public CoordinateBean() {
		
	}
	
	public CoordinateBean(String coordinate) {
		this.coordinate = coordinate;
		// After normalizing, the text must contain a comma, or reading split[1] throws;
		// "30.5,114.3" gives latitude "30.5" and longitude "114.3".
		String[] split = StringUtils.normalize(coordinate).split(",");
		latitude = split[0];
		longitude = split[1];
	}
	
	public CoordinateBean(String latitude, String longitude) {
		// Joins the parts in the same latitude-first order that the one-argument constructor
		// splits.
		this.coordinate = latitude + "," + longitude;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
}
