/*
 * Around-tour goods returned by a search: rows holds the goods and total holds a count kept as a
 * string.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜到的周边游商品
 */
public class ZbyGoodsResult implements Serializable {

	public List<ZbyGoodsVo> rows;
	public String total;

	public List<ZbyGoodsVo> getRows() {
		return rows;
	}

	public void setRows(List<ZbyGoodsVo> rows) {
		this.rows = rows;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
