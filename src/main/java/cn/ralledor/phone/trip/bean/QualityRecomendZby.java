/*
 * Holds one recommended item record as private text fields, each with a plain getter and setter
 * and no checks, so unset fields are null. Several field names match those in QualityRecomendMp,
 * but the two classes share no type, so code handling both must treat them separately. This class
 * has dataSources where the other has dataSource, so a name-based mapper fills only the matching
 * one.
 */
package cn.ralledor.phone.trip.bean;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null.
 */
public class QualityRecomendZby {
	/**
	 * backTraffic and goTraffic are independent text values; nothing ties one to the other.
	 */
	private String backTraffic;
	private String clicks;
	private String content;
	/**
	 * Named dataSources, plural, so text keyed as dataSource will not land here.
	 */
	private String dataSources;
	/**
	 * distCity and distProv, like srcCity and srcProv, are stored separately, with no link
	 * enforced within either pair.
	 */
	private String distCity;
	private String distProv;
	private String favoriteRate;
	private String feature;
	private String goTraffic;
	private String goodsId;
	private String goodsName;
	private String goodsPackage;
	private String goodsType;
	private String goodsZone;
	private String imgUrl;
	private String isHot;
	/**
	 * lineDays and lineNights are text, so arithmetic on them needs parsing; compared as strings,
	 * "10" comes before "9".
	 */
	private String lineDays;
	private String lineNights;
	private String lvProductId;
	/**
	 * minPrice is text, so String.compareTo sorts "100" before "20"; parse it before ordering by
	 * price.
	 */
	private String minPrice;
	private String productThemes;
	private String recommentedFlag;
	/**
	 * saleNum is also text and needs parsing before it is summed or ranked.
	 */
	private String saleNum;
	private String srcCity;
	private String srcCityFlag;
	private String srcProv;
	public String getBackTraffic() {
		return backTraffic;
	}
	public void setBackTraffic(String backTraffic) {
		this.backTraffic = backTraffic;
	}
	public String getClicks() {
		return clicks;
	}
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDataSources() {
		return dataSources;
	}
	public void setDataSources(String dataSources) {
		this.dataSources = dataSources;
	}
	public String getDistCity() {
		return distCity;
	}
	public void setDistCity(String distCity) {
		this.distCity = distCity;
	}
	public String getDistProv() {
		return distProv;
	}
	public void setDistProv(String distProv) {
		this.distProv = distProv;
	}
	public String getFavoriteRate() {
		return favoriteRate;
	}
	public void setFavoriteRate(String favoriteRate) {
		this.favoriteRate = favoriteRate;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getGoTraffic() {
		return goTraffic;
	}
	public void setGoTraffic(String goTraffic) {
		this.goTraffic = goTraffic;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPackage() {
		return goodsPackage;
	}
	public void setGoodsPackage(String goodsPackage) {
		this.goodsPackage = goodsPackage;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getGoodsZone() {
		return goodsZone;
	}
	public void setGoodsZone(String goodsZone) {
		this.goodsZone = goodsZone;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getIsHot() {
		return isHot;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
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
	public String getLvProductId() {
		return lvProductId;
	}
	public void setLvProductId(String lvProductId) {
		this.lvProductId = lvProductId;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getProductThemes() {
		return productThemes;
	}
	public void setProductThemes(String productThemes) {
		this.productThemes = productThemes;
	}
	public String getRecommentedFlag() {
		return recommentedFlag;
	}
	public void setRecommentedFlag(String recommentedFlag) {
		this.recommentedFlag = recommentedFlag;
	}
	public String getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	public String getSrcCity() {
		return srcCity;
	}
	public void setSrcCity(String srcCity) {
		this.srcCity = srcCity;
	}
	public String getSrcCityFlag() {
		return srcCityFlag;
	}
	/**
	 * Any text is accepted; no fixed set of flag values is enforced.
	 */
	public void setSrcCityFlag(String srcCityFlag) {
		this.srcCityFlag = srcCityFlag;
	}
	public String getSrcProv() {
		return srcProv;
	}
	public void setSrcProv(String srcProv) {
		this.srcProv = srcProv;
	}
}
