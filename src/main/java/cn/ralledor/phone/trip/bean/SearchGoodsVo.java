/*
 * Holds one page of goods search results: rows plus a page count kept as a string.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品搜索结果的一页
 */
public class SearchGoodsVo implements Serializable {

	public List<GoodsVo> rows;
	/**
	 * This is text, so parse it before comparing it with a page number.
	 */
	public String totalPage;

	public List<GoodsVo> getRows() {
		return rows;
	}

	public void setRows(List<GoodsVo> rows) {
		this.rows = rows;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
