/*
 * Holds goodsName behind a getter and setter, plus a public int insertId that starts at 0.
 */
package cn.ralledor.phone.trip.bean;

public class TourismSearchGoodsVo {

	private String goodsName;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public int insertId;

}
