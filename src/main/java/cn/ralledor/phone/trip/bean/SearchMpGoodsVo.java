/*
 * Holds one page of ticket search results: MpGoodsVo rows and a page count kept as a string.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票搜索结果的一页
 */
public class SearchMpGoodsVo implements Serializable {

	public List<MpGoodsVo> rows;
	/**
	 * This is text, so parse it before comparing it with a page number.
	 */
	public String totalPage;

	public List<MpGoodsVo> getRows() {
		return rows;
	}

	public void setRows(List<MpGoodsVo> rows) {
		this.rows = rows;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
