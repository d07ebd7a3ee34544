package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

/**
 * 景区的一种门票。
 */
public class MP$ScenicListBean$TicketsBean implements Serializable {

	public String price;

	public String getPrice() {
		return price;
	}
}
