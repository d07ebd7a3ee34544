package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票搜索到的一个景区：名称、等级、已售数、图片、位置（纬度、经度）和票价。
 */
public class MP$ScenicListBean implements Serializable {

	public String scenicName;
	public String gradeName;
	public String scenicSold;
	public List<String> scenicImgs;
	public List<String> scenicPosition;
	public List<MP$ScenicListBean$TicketsBean> tickets;

	public String getScenicName() {
		return scenicName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getScenicSold() {
		return scenicSold;
	}

	public List<String> getScenicImgs() {
		return scenicImgs;
	}

	public List<String> getScenicPosition() {
		return scenicPosition;
	}

	public List<MP$ScenicListBean$TicketsBean> getTickets() {
		return tickets;
	}
}
