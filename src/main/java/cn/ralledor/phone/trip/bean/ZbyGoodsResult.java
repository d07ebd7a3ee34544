/*
 * One page of goods search results: rows holds the goods of the page, and total holds the overall
 * count as a string.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜到的周边游商品
 */
public class ZbyGoodsResult implements Serializable {

	public List<GoodsVo> rows;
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
