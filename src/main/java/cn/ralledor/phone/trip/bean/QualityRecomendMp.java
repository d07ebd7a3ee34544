/*
 * Holds one recommended item as a flat record of text fields, each reached through its own getter
 * and setter pair. Nothing is computed or checked here. Every setter stores its argument as given,
 * the matching getter hands back that same value, and every field is null until its setter runs.
 * Prices, counts, coordinates, weights and flags are all kept as String, so callers parse them
 * before doing arithmetic or numeric ordering.
 */
package cn.ralledor.phone.trip.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and each field is filled
 * afterwards through its setter.
 */
public class QualityRecomendMp {
		/**
		 * The leading underscore carries into the accessor names get_id and set_id, so a property
		 * name derived from them is _id as well.
		 */
		private String _id;
		/**
		 * Its accessors are getALiData and setALiData. Under JavaBeans naming, two capitals at the
		 * start are kept, so the derived property is ALiData rather than the field name aLiData. A
		 * mapper keyed on fields and one keyed on accessors would therefore use different keys.
		 */
		private String aLiData;
		/**
		 * The latitude and longitude pairs, here and below, are text. Turning them into numbers
		 * needs parsing, with handling for null and for text that is not a number.
		 */
		private String baiduLatitude;
		private String baiduLongitude;
		private String cityLatitude;
		private String cityLongitude;
		/**
		 * Held as text, so ordering by it with String.compareTo is lexical: "9" sorts after "10"
		 * because '9' is greater than '1'. Parse it first, for example with Integer.parseInt,
		 * which throws NumberFormatException on null or non-digit text.
		 */
		private String clicks;
		private String country;
		/**
		 * No date format is enforced; whatever text is set is returned unchanged.
		 */
		private String createTime;
		private String dataSource;
		private String dataUser;
		private String detailAddress;
		private String disCount;
		private String distCity;
		private String distance;
		private String favoriteRate;
		private String feature;
		private String filePath;
		private String filetype;
		/**
		 * The price fields in this class are text too. Comparing "12.50" with "9.00" as strings
		 * puts 12.50 first, so convert them, for example with new BigDecimal, before comparing or
		 * adding.
		 */
		private String floorPrice;
		private String goodsId;
		private String goodsName;
		private String goodsType;
		private String goodsZone;
		private String googleLatitude;
		private String googleLongitude;
		private String h5ALiDetailLink;
		private String hyperLink;
		private String imgUrl;
		/**
		 * A String rather than a boolean, so any text can be stored, and a test on it has to
		 * compare text rather than rely on true or false.
		 */
		private String isHot;
		private String key;
		private String lvB2bPrice;
		private String lvIamgeUrl;
		private String lvMarketPrice;
		private String lvProductId;
		private String lvSellPrice;
		private String marketPrice;
		private String minPrice;
		/**
		 * Like weight further down, this is a String; sorting by it numerically needs each value
		 * parsed.
		 */
		private String orderWeight;
		private String pcALiDetailLink;
		private String productThemes;
		private String province;
		private String rate;
		private String recommentedFlag;
		/**
		 * The accessors are getSId and setSId, which under JavaBeans naming give the property SId,
		 * not sId.
		 */
		private String sId;
		private String saleNum;
		private String scenicCity;
		private String scenicId;
		private String scenicLevel;
		private String scenicName;
		private String scenicTown;
		private String scenicXian;
		private String shopId;
		private String siteId;
		private String srcCityFlag;
		private String summary;
		private String weight;
	
		public String get_id() {
			return _id;
		}
		public void set_id(String _id) {
			// The parameter shares the field's name, so this. is what targets the field. Without
			// it the argument would be assigned to itself and the field would stay null. The other
			// setters follow the same pattern.
			this._id = _id;
		}
		public String getALiData() {
			return aLiData;
		}
		public void setALiData(String aLiData) {
			this.aLiData = aLiData;
		}
		public String getBaiduLatitude() {
			return baiduLatitude;
		}
		public void setBaiduLatitude(String baiduLatitude) {
			this.baiduLatitude = baiduLatitude;
		}
		public String getBaiduLongitude() {
			return baiduLongitude;
		}
		public void setBaiduLongitude(String baiduLongitude) {
			this.baiduLongitude = baiduLongitude;
		}
		public String getCityLatitude() {
			return cityLatitude;
		}
		public void setCityLatitude(String cityLatitude) {
			this.cityLatitude = cityLatitude;
		}
		public String getCityLongitude() {
			return cityLongitude;
		}
		public void setCityLongitude(String cityLongitude) {
			this.cityLongitude = cityLongitude;
		}
		public String getClicks() {
			return clicks;
		}
		public void setClicks(String clicks) {
			this.clicks = clicks;
		}
		public String getCountry() {
			return country;
		}
		public void setCountry(String country) {
			this.country = country;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getDataSource() {
			return dataSource;
		}
		public void setDataSource(String dataSource) {
			this.dataSource = dataSource;
		}
		public String getDataUser() {
			return dataUser;
		}
		public void setDataUser(String dataUser) {
			this.dataUser = dataUser;
		}
		public String getDetailAddress() {
			return detailAddress;
		}
		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}
		public String getDisCount() {
			return disCount;
		}
		public void setDisCount(String disCount) {
			this.disCount = disCount;
		}
		public String getDistCity() {
			return distCity;
		}
		public void setDistCity(String distCity) {
			this.distCity = distCity;
		}
		public String getDistance() {
			return distance;
		}
		public void setDistance(String distance) {
			this.distance = distance;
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
		public String getFilePath() {
			return filePath;
		}
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
		public String getFiletype() {
			return filetype;
		}
		public void setFiletype(String filetype) {
			this.filetype = filetype;
		}
		public String getFloorPrice() {
			return floorPrice;
		}
		public void setFloorPrice(String floorPrice) {
			this.floorPrice = floorPrice;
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
		public String getGoogleLatitude() {
			return googleLatitude;
		}
		public void setGoogleLatitude(String googleLatitude) {
			this.googleLatitude = googleLatitude;
		}
		public String getGoogleLongitude() {
			return googleLongitude;
		}
		public void setGoogleLongitude(String googleLongitude) {
			this.googleLongitude = googleLongitude;
		}
		public String getH5ALiDetailLink() {
			return h5ALiDetailLink;
		}
		/**
		 * Here the parameter h5aLiDetailLink differs from the field h5ALiDetailLink only in the
		 * case of one letter, so the plain assignment below reaches the field.
		 */
		public void setH5ALiDetailLink(String h5aLiDetailLink) {
			// If the parameter were renamed to match the field exactly without adding this., this
			// line would assign the parameter to itself and the setter would stop storing
			// anything.
			h5ALiDetailLink = h5aLiDetailLink;
		}
		public String getHyperLink() {
			return hyperLink;
		}
		public void setHyperLink(String hyperLink) {
			this.hyperLink = hyperLink;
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
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
	
		public String getLvB2bPrice() {
			return lvB2bPrice;
		}
		public void setLvB2bPrice(String lvB2bPrice) {
			this.lvB2bPrice = lvB2bPrice;
		}
		/**
		 * The accessor spelling follows the field lvIamgeUrl exactly, so a property derived from
		 * it is lvIamgeUrl. Changing the spelling in only one of the field, getter or setter would
		 * break that pairing.
		 */
		public String getLvIamgeUrl() {
			return lvIamgeUrl;
		}
		public void setLvIamgeUrl(String lvIamgeUrl) {
			this.lvIamgeUrl = lvIamgeUrl;
		}
		public String getLvMarketPrice() {
			return lvMarketPrice;
		}
		public void setLvMarketPrice(String lvMarketPrice) {
			this.lvMarketPrice = lvMarketPrice;
		}
		public String getLvProductId() {
			return lvProductId;
		}
		public void setLvProductId(String lvProductId) {
			this.lvProductId = lvProductId;
		}
		public String getLvSellPrice() {
			return lvSellPrice;
		}
		public void setLvSellPrice(String lvSellPrice) {
			this.lvSellPrice = lvSellPrice;
		}
		public String getMarketPrice() {
			return marketPrice;
		}
		public void setMarketPrice(String marketPrice) {
			this.marketPrice = marketPrice;
		}
		public String getMinPrice() {
			return minPrice;
		}
		public void setMinPrice(String minPrice) {
			this.minPrice = minPrice;
		}
		public String getOrderWeight() {
			return orderWeight;
		}
		public void setOrderWeight(String orderWeight) {
			this.orderWeight = orderWeight;
		}
		public String getPcALiDetailLink() {
			return pcALiDetailLink;
		}
		public void setPcALiDetailLink(String pcALiDetailLink) {
			this.pcALiDetailLink = pcALiDetailLink;
		}
		public String getProductThemes() {
			return productThemes;
		}
		public void setProductThemes(String productThemes) {
			this.productThemes = productThemes;
		}
		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public String getRate() {
			return rate;
		}
		public void setRate(String rate) {
			this.rate = rate;
		}
		public String getRecommentedFlag() {
			return recommentedFlag;
		}
		public void setRecommentedFlag(String recommentedFlag) {
			this.recommentedFlag = recommentedFlag;
		}
		public String getSId() {
			return sId;
		}
		public void setSId(String sId) {
			this.sId = sId;
		}
		public String getSaleNum() {
			return saleNum;
		}
		public void setSaleNum(String saleNum) {
			this.saleNum = saleNum;
		}
		public String getScenicCity() {
			return scenicCity;
		}
		public void setScenicCity(String scenicCity) {
			this.scenicCity = scenicCity;
		}
		public String getScenicId() {
			return scenicId;
		}
		public void setScenicId(String scenicId) {
			this.scenicId = scenicId;
		}
		public String getScenicLevel() {
			return scenicLevel;
		}
		public void setScenicLevel(String scenicLevel) {
			this.scenicLevel = scenicLevel;
		}
		public String getScenicName() {
			return scenicName;
		}
		public void setScenicName(String scenicName) {
			this.scenicName = scenicName;
		}
		public String getScenicTown() {
			return scenicTown;
		}
		public void setScenicTown(String scenicTown) {
			this.scenicTown = scenicTown;
		}
		public String getScenicXian() {
			return scenicXian;
		}
		public void setScenicXian(String scenicXian) {
			this.scenicXian = scenicXian;
		}
		public String getShopId() {
			return shopId;
		}
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		public String getSiteId() {
			return siteId;
		}
		public void setSiteId(String siteId) {
			this.siteId = siteId;
		}
		public String getSrcCityFlag() {
			return srcCityFlag;
		}
		public void setSrcCityFlag(String srcCityFlag) {
			this.srcCityFlag = srcCityFlag;
		}
		public String getSummary() {
			return summary;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		public String getWeight() {
			return weight;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
}
