/*
 * Holds one recommended-item record as a Serializable bean whose private fields are all String
 * except the int localposition. Each getter returns its field unchanged and each setter stores its
 * argument with no checks, so null, empty or non-numeric text passes straight through, and callers
 * must parse prices, counts and coordinates themselves. The fields fall into unprefixed goods
 * data, an lv set, a zby_ set and an mp_ set, and nothing here links or cross-checks the sets. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and changing the
 * fields or non-private methods stops older serialized instances from deserializing. Declarations
 * are interleaved with accessors, which Java allows because a method body may use a field declared
 * later in the class.
 */
package cn.ralledor.phone.common.bean;

import java.io.Serializable;

/**
 *
 * 热门推荐bean
 */
public class LocalHot implements Serializable {
    /**
     * Read and written only through get_id and set_id, whose names keep the underscore, unlike the
     * other accessors, which put the field name straight after get or set.
     */
    private String _id;
    private String goodsId;
    private String goodsName;
    private String summary;
    private String goodsZone;
    private String filetype;
    /**
     * Kept as text even though it reads as a count, so string ordering puts "9" after "10";
     * convert it to a number before comparing or summing.
     */
    private String saleNum;
    private String rate;
    private String imgUrl;
    private String recommentedFlag;
    private String filePath;
    /**
     * marketPrice, floorPrice and disCount are three independent strings; no code here derives one
     * from another, so a caller that changes one price must update any related field itself.
     */
    private String marketPrice;
    private String floorPrice;
    private String disCount;
    private String goodsType;
    /**
     * Accessed through getSId and setSId; JavaBeans introspection does not decapitalize a name
     * whose first two letters are upper case, so tools that go by accessors see the property as
     * SId, not sId.
     */
    private String sId;
    private String favoriteRate;
    /**
     * Accessed through getALiData and setALiData; as with sId, accessor-based tools see the
     * property as ALiData, while field-based mapping uses aLiData.
     */
    private String aLiData;
    /**
     * Separate from orderWeight, which is declared further down; neither setter touches the other
     * field, so the two can hold different values.
     */
    private String weight;
    private String key;
    /**
     * A free-form string flag; setIsHot accepts any text, including null, so each reader decides
     * which values count as set.
     */
    private String isHot;
    private String dataUser;
    private String createTime;
    /**
     * The lv fields form their own id, image and price set beside goodsId, imgUrl and marketPrice;
     * lvIamgeUrl is spelled the same way in the field and in its accessors, so renaming one
     * without the others breaks the pairing.
     */
    private String lvProductId;
    private String lvIamgeUrl;
    private String lvMarketPrice;
    private String lvSellPrice;
    private String lvB2bPrice;
    private String feature;
    /**
     * h5ALiDetailLink, pcALiDetailLink and hyperLink are three separate link strings stored
     * exactly as given; nothing here checks that they are valid URLs.
     */
    private String h5ALiDetailLink;
    private String pcALiDetailLink;

    private String hyperLink;
    private String productThemes;
    private String dataSource;

    /**
     * Reads zby_srcProv, which is declared further down; where a field sits in the class body has
     * no effect on the accessors that use it.
     */
    public String getZby_srcProv() {
        return zby_srcProv;
    }

    public void setZby_srcProv(String zby_srcProv) {
        this.zby_srcProv = zby_srcProv;
    }

    public String getZby_srcCity() {
        return zby_srcCity;
    }

    public void setZby_srcCity(String zby_srcCity) {
        this.zby_srcCity = zby_srcCity;
    }

    public String getZby_distProv() {
        return zby_distProv;
    }

    public void setZby_distProv(String zby_distProv) {
        this.zby_distProv = zby_distProv;
    }




    public String getZby_backTraffic() {
        return zby_backTraffic;
    }

    public void setZby_backTraffic(String zby_backTraffic) {
        this.zby_backTraffic = zby_backTraffic;
    }

    public String getZby_distCity() {
        return zby_distCity;
    }

    public void setZby_distCity(String zby_distCity) {
        this.zby_distCity = zby_distCity;
    }

    /**
     * zby_lineDays and zby_lineNights are stored independently, so nothing keeps the day count and
     * the night count consistent with each other.
     */
    private String zby_lineDays;

    private String zby_lineNights;
    private String zby_distProv;
    private String zby_distCity;
    /**
     * Distinct from mp_minPrice; each set keeps its own minimum price string, and neither setter
     * writes to the other field.
     */
    private String zby_minPrice;
    private String zby_backTraffic;

    public String getZby_goodsPackage() {
        return zby_goodsPackage;
    }

    public void setZby_goodsPackage(String zby_goodsPackage) {
        this.zby_goodsPackage = zby_goodsPackage;
    }

    /**
     * zby_goTraffic and zby_backTraffic are two independent strings; setting one leaves the other
     * as it was.
     */
    private String zby_goTraffic;
    private String zby_goodsPackage;

    public String getZby_lineNights() {
        return zby_lineNights;
    }

    public void setZby_lineNights(String zby_lineNights) {
        this.zby_lineNights = zby_lineNights;
    }


    private String zby_srcProv;
    private String zby_srcCity;

    public String getZby_lineDays() {
        return zby_lineDays;
    }

    public void setZby_lineDays(String zby_lineDays) {
        this.zby_lineDays = zby_lineDays;
    }

    public String getZby_goTraffic() {
        return zby_goTraffic;
    }

    public void setZby_goTraffic(String zby_goTraffic) {
        this.zby_goTraffic = zby_goTraffic;
    }


    public String getZby_minPrice() {
        return zby_minPrice;

    }

    public void setZby_minPrice(String zby_minPrice) {
        this.zby_minPrice = zby_minPrice;
    }


    //经纬度

    private String mp_cityLatitude;
    /**
     * Three coordinate pairs sit side by side: city, baidu and google. None is converted into
     * another here, so a caller reads the pair it needs and parses both strings, and a pair left
     * half set returns null for its missing half.
     */
    private String mp_cityLongitude;
    private String mp_baiduLongitude;
    private String mp_baiduLatitude;

    //景区信息
    private String mp_detailAddress;

    /**
     * mp_scenicTown, mp_scenicCity and mp_scenicXian are stored independently; nothing checks that
     * they describe the same place.
     */
    public String getMp_scenicTown() {
        return mp_scenicTown;
    }

    public void setMp_scenicTown(String mp_scenicTown) {
        this.mp_scenicTown = mp_scenicTown;
    }

    public String getMp_scenicCity() {
        return mp_scenicCity;
    }

    public void setMp_scenicCity(String mp_scenicCity) {
        this.mp_scenicCity = mp_scenicCity;
    }

    public String getMp_scenicXian() {
        return mp_scenicXian;
    }

    public void setMp_scenicXian(String mp_scenicXian) {
        this.mp_scenicXian = mp_scenicXian;
    }

    private String mp_scenicTown;
    private String mp_scenicCity;
    private String mp_scenicXian;

    public String getMp_country() {
        return mp_country;
    }

    public void setMp_country(String mp_country) {
        this.mp_country = mp_country;
    }

    public String getMp_province() {
        return mp_province;
    }

    public void setMp_province(String mp_province) {
        this.mp_province = mp_province;
    }

    public String getMp_googleLatitude() {
        return mp_googleLatitude;
    }

    public void setMp_googleLatitude(String mp_googleLatitude) {
        this.mp_googleLatitude = mp_googleLatitude;
    }

    public String getMp_googleLongitude() {
        return mp_googleLongitude;
    }

    public void setMp_googleLongitude(String mp_googleLongitude) {
        this.mp_googleLongitude = mp_googleLongitude;
    }

    private String mp_googleLongitude;

    /**
     * Distance is held as text, with no unit or number check; parse it before sorting or comparing
     * records by distance.
     */
    private String mp_distance;
    private String mp_country;
    private String mp_province;
    private String mp_googleLatitude;

    /**
     * Level is kept as a string, so ordering records by it needs a parse or a mapping done by the
     * caller.
     */
    private String mp_scenicLevel;

    public String getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(String orderWeight) {
        this.orderWeight = orderWeight;
    }

    public String getMp_minPrice() {
        return mp_minPrice;
    }

    public void setMp_minPrice(String mp_minPrice) {
        this.mp_minPrice = mp_minPrice;
    }

    /**
     * orderWeight is text like weight, so string ordering applies unless the caller converts it,
     * for example "100" sorts before "20".
     */
    private String orderWeight;
    private String mp_minPrice;

    public String getMp_scenicLevel() {
        return mp_scenicLevel;
    }

    public void setMp_scenicLevel(String mp_scenicLevel) {
        this.mp_scenicLevel = mp_scenicLevel;
    }

    public String getSrcCityFlag() {
        return srcCityFlag;
    }

    public void setSrcCityFlag(String srcCityFlag) {
        this.srcCityFlag = srcCityFlag;
    }

    /**
     * A string flag; setSrcCityFlag stores any text, and a record that never had it set returns
     * null.
     */
    private String srcCityFlag;

    public String getGoodsType() {

        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getMp_detailAddress() {
        return mp_detailAddress;
    }

    public void setMp_detailAddress(String mp_detailAddress) {
        this.mp_detailAddress = mp_detailAddress;
    }

    public String getMp_cityLatitude() {

        return mp_cityLatitude;
    }

    public void setMp_cityLatitude(String mp_cityLatitude) {
        this.mp_cityLatitude = mp_cityLatitude;
    }

    public String getMp_cityLongitude() {
        return mp_cityLongitude;
    }

    public void setMp_cityLongitude(String mp_cityLongitude) {
        this.mp_cityLongitude = mp_cityLongitude;
    }

    public String getMp_baiduLongitude() {
        return mp_baiduLongitude;
    }

    public void setMp_baiduLongitude(String mp_baiduLongitude) {
        this.mp_baiduLongitude = mp_baiduLongitude;
    }

    public String getMp_baiduLatitude() {
        return mp_baiduLatitude;
    }

    public void setMp_baiduLatitude(String mp_baiduLatitude) {
        this.mp_baiduLatitude = mp_baiduLatitude;
    }

    public String getMp_scenicName() {
        return mp_scenicName;
    }

    public void setMp_scenicName(String mp_scenicName) {
        this.mp_scenicName = mp_scenicName;
    }

    public String getMp_scenicId() {
        return mp_scenicId;
    }

    public void setMp_scenicId(String mp_scenicId) {
        this.mp_scenicId = mp_scenicId;
    }

    private String mp_scenicName;
    private String mp_scenicId;

    /**
     * Returns aLiData unchanged, and it is null when the field was never set.
     */
    public String getALiData() {
        return aLiData;
    }

    public void setALiData(String aLiData) {
        this.aLiData = aLiData;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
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

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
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

    public String getGoodsZone() {
        return goodsZone;
    }

    public void setGoodsZone(String goodsZone) {
        this.goodsZone = goodsZone;
    }

    public String getH5ALiDetailLink() {
        return h5ALiDetailLink;
    }

    public void setH5ALiDetailLink(String h5ALiDetailLink) {
        this.h5ALiDetailLink = h5ALiDetailLink;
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

    /**
     * Returns sId unchanged, and it is null when the field was never set.
     */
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    /**
     * Returns _id unchanged, and it is null when the field was never set.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Declared after its accessors getShopId and setShopId, which still read and write it
     * normally.
     */
    private String shopId;

    public String getMp_distance() {
        return mp_distance;
    }

    public void setMp_distance(String mp_distance) {
        this.mp_distance = mp_distance;
    }


    /**
     * Click count held as text, like saleNum; parse it before any arithmetic.
     */
    private String clicks;




    public String getMp_distCity() {
        return mp_distCity;
    }

    public void setMp_distCity(String mp_distCity) {
        this.mp_distCity = mp_distCity;
    }

    /**
     * Separate from zby_distCity; the class keeps both city strings and never copies one into the
     * other.
     */
    private String mp_distCity;

    /**
     * Returns 0 when setLocalposition was never called, because int fields default to 0, so an
     * unset position cannot be told apart from position 0.
     */
    public int getLocalposition() {
        return localposition;
    }

    public void setLocalposition(int localposition) {
        this.localposition = localposition;
    }

    /**
     * The only primitive field in the class, and so the only one that can never be null.
     */
    private int localposition;
}
