/*
 * Holds one SkuInfo record as private text fields behind getters and setters that store and return
 * values unchanged, with every field null until set.
 */
package cn.ralledor.phone.trip.bean;

public class SkuInfo {
	
	private String businessPrice;
	private String fullDate;
	private String lvGoodsId;
	private String lvSellPrice;
	/**
	 * playDate, fullDate, shortDate and week are separate strings. Nothing keeps them consistent,
	 * so setting one leaves the others as they were.
	 */
	private String playDate;
	private String shortDate;
	private String skuId;
	private String week;
	
	public String getLvGoodsId() {
		return lvGoodsId;
	}
	public void setLvGoodsId(String lvGoodsId) {
		this.lvGoodsId = lvGoodsId;
	}
	public String getFullDate() {
		return fullDate;
	}
	public void setFullDate(String fullDate) {
		this.fullDate = fullDate;
	}
	public String getBusinessPrice() {
		return businessPrice;
	}
	/**
	 * The parameter is named b2bPrice but is stored in businessPrice, so the bean property is
	 * businessPrice, matching getBusinessPrice.
	 */
	public void setBusinessPrice(String b2bPrice) {
		this.businessPrice = b2bPrice;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	public String getPlayDate() {
		return playDate;
	}
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	public String getLvSellPrice() {
		return lvSellPrice;
	}
	public void setLvSellPrice(String lvSellPrice) {
		this.lvSellPrice = lvSellPrice;
	}
	public String getShortDate() {
		return shortDate;
	}
	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}


}
