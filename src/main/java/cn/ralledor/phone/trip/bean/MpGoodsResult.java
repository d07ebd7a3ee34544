/*
 * Holds found tickets as rows plus a total count kept as a string.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜到的门票
 */
public class MpGoodsResult implements Serializable {

	public List<GoodsVo> rows;
	/**
	 * The total is text and is not checked against rows.size().
	 */
	public String total;

	public List<GoodsVo> getRows() {
		return rows;
	}

	public void setRows(List<GoodsVo> rows) {
		this.rows = rows;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
