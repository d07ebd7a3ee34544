/*
 * One page of around-tour search results: zbyList holds the goods and totalPage holds the page
 * count as text, which must be parsed before it is compared with a page index.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 周边游搜索结果的一页
 */
public class SearchZbyGoodsVo implements Serializable {

	public List<ZbyGoodsVo> zbyList;
	public String totalPage;

	public List<ZbyGoodsVo> getZbyList() {
		return zbyList;
	}

	public void setZbyList(List<ZbyGoodsVo> zbyList) {
		this.zbyList = zbyList;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
