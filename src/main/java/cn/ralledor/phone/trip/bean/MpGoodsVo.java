/*
 * Holds one suggested goods entry much like GoodsVo, but without the merchant, departure-city and
 * day/night fields, and with an extra insertId. Most values sit behind getter and setter pairs
 * that store them unchanged. aLiData and insertId are public fields with no accessors, so code
 * reads and writes them directly.
 */
package cn.ralledor.phone.trip.bean;

/**
 * 景点详情--建议
 * 
 */
public class MpGoodsVo {

	private String goodsId;
	private String _id;
	private String lvProductId;
	private String scenicId;
	private String business;
	private String imgUrl;
	private String minPrice;
	private String rate;
	private String goodsName;
	private String scenicLevel;
	private String scenicCity;
	private String distance;
	/**
	 * Public with no getter or setter, so getter-based mapping skips it while field-based mapping
	 * includes it; code must reach it as a field.
	 */
	public String aLiData;
	private String h5ALiDetailLink;
	/**
	 * An int, so it starts at 0 and can never be null; a record that is never given an id reads 0.
	 */
	public int insertId;

	public String getH5ALiDetailLink() {
		return h5ALiDetailLink;
	}

	/**
	 * Parameter and field names differ only in letter case, so the assignment needs no this.
	 */
	public void setH5ALiDetailLink(String h5aLiDetailLink) {
		h5ALiDetailLink = h5aLiDetailLink;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getScenicId() {
		return scenicId;
	}

	public void setScenicId(String scenicId) {
		this.scenicId = scenicId;
	}

	public String getLvProductId() {
		return lvProductId;
	}

	public void setLvProductId(String lvProductId) {
		this.lvProductId = lvProductId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getScenicLevel() {
		return scenicLevel;
	}

	public void setScenicLevel(String scenicLevel) {
		this.scenicLevel = scenicLevel;
	}

	public String getScenicCity() {
		return scenicCity;
	}

	public void setScenicCity(String scenicCity) {
		this.scenicCity = scenicCity;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
