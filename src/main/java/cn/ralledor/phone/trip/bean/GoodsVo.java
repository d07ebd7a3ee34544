/*
 * Holds one suggested goods entry as plain string properties. Each property has a getter and
 * setter that store and return the value with no validation, conversion or default, so any
 * property left unset reads back as null.
 */
package cn.ralledor.phone.trip.bean;

/**
 * 景点详情--建议
 * 
 */
public class GoodsVo {

	private String goodsId;
	private String _id;
	private String sId; // 商家id
	private String lvProductId;
	private String scenicId;
	private String business;
	private String imgUrl;
	/**
	 * Kept as text like every other field here, so a caller that compares or sums these values
	 * must parse them and handle null or non-numeric content.
	 */
	private String minPrice;
	private String rate;
	private String goodsName;
	private String scenicLevel;
	private String scenicCity;
	private String distance;
	private String srcCity; // 出发城市
	private String aLiData;
	private String h5ALiDetailLink;
	/**
	 * Day and night counts arrive as separate strings, and nothing here ties them together or
	 * checks that they are numbers.
	 */
	private String lineDays; // 天数
	private String lineNights; // 晚数

	public String getH5ALiDetailLink() {
		return h5ALiDetailLink;
	}

	/**
	 * The parameter name differs from the field only in letter case, so the bare assignment
	 * reaches the field without needing this.
	 */
	public void setH5ALiDetailLink(String h5aLiDetailLink) {
		h5ALiDetailLink = h5aLiDetailLink;
	}

	/**
	 * With the lowercase letter kept after get, JavaBeans introspection names this property
	 * aLiData, matching the field; LocalHot spells its accessor pair getALiData instead.
	 */
	public String getaLiData() {
		return aLiData;
	}

	public void setaLiData(String aLiData) {
		this.aLiData = aLiData;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * As with getaLiData, the getter keeps the field's lowercase first letter, so introspection
	 * reports the property as sId.
	 */
	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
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

	public String getSrcCity() {
		return srcCity;
	}

	public void setSrcCity(String srcCity) {
		this.srcCity = srcCity;
	}

	public String getLineDays() {
		return lineDays;
	}

	public void setLineDays(String lineDays) {
		this.lineDays = lineDays;
	}

	public String getLineNights() {
		return lineNights;
	}

	public void setLineNights(String lineNights) {
		this.lineNights = lineNights;
	}

}
