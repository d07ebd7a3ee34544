/*
 * Holds the reply of searchTicketsByKeyword: the matched goods in appGoodsSet plus a total.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按关键字搜到的门票
 */
public class MpGoodsByKeyWordResult implements Serializable {

	public List<GoodsVo> appGoodsSet;
	/**
	 * The total is a string, separate from appGoodsSet.size(), and must be parsed before use.
	 */
	public String total;

	public List<GoodsVo> getAppGoodsSet() {
		return appGoodsSet;
	}

	public void setAppGoodsSet(List<GoodsVo> appGoodsSet) {
		this.appGoodsSet = appGoodsSet;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
